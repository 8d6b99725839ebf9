package edu.virginia.engine.util;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * Keeps separate id-to-file maps for effects and music, so the same id can name one file in each.
 */
public class SoundManager {
	
	private Map<String, File> sounds;
	private Map<String, File> music;
	
	private LineListener closeAtEnd = event -> {
		if(event.getType() == LineEvent.Type.STOP) {
			event.getLine().close();
		}
	};
	
	public SoundManager() {
		this.sounds = new HashMap<String, File>();
		this.music = new HashMap<String, File>();
	}
	
	//Loads sound effects from the resources folder
	public void loadSoundEffect(String id, String filename){
		// The path is relative to the working directory, for example resources/jump.wav. The file
		// is not opened or checked until it is played.
		String file = "resources" + File.separator + filename;
		File clip = new File(file);
		// Loading an id that is already present replaces the earlier file.
		this.sounds.put(id, clip);  //put in sounds map
	}
	
	//play audio clip from map
	public void playSoundEffect(String id) throws LineUnavailableException, IOException, UnsupportedAudioFileException {
		play(sounds.get(id));
	}
	
	//Loads music from the resources folder
	public void loadMusic(String id, String filename){
		String file = "resources" + File.separator + filename;
		File clip = new File(file);
		this.music.put(id, clip);  //put in music map
	}
	
	//play audio clip from map
	public void playMusic(String id) throws LineUnavailableException, IOException, UnsupportedAudioFileException {
		play(this.music.get(id));
	}
	
	// Plays the file once in a clip of its own, which lets its line go once it has played to the end
	private void play(File file) throws LineUnavailableException, IOException, UnsupportedAudioFileException {
		Clip clip = AudioSystem.getClip();
		clip.addLineListener(closeAtEnd);
		try(AudioInputStream stream = AudioSystem.getAudioInputStream(file)) {
			clip.open(stream);
		}
		clip.start();
	}

}
