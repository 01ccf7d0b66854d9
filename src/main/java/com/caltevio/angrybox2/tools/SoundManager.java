/*
 * Singleton that queues every sound effect and the background music on the shared AM asset
 * manager, blocks until they have loaded, then plays them on demand. The sound and music flags are
 * copied from UserData once, at construction; the dialog toggles flip them, write them back and
 * save the user data file. Regular effects go through playRegularSound, which adds a per-effect
 * offset to a base volume of 0.5. Coin pickups instead step through a rising pitch table, timed
 * against PlayScreen.screenTimer.
 */
package com.caltevio.angrybox2.tools;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.caltevio.angrybox2.data.UserData;
import com.caltevio.angrybox2.data.UserDataFile;
import com.caltevio.angrybox2.screens.PlayScreen;

public class SoundManager {

	private Music music;
	private float soundVolume = 0.5f;
	private static SoundManager instance;
	// file name
	public final static String JUMP1 = "sound/jump5.wav";
	public final static String JUMP2 = "sound/jump5.wav";
	public final static String DIE1 = "sound/die1.wav";
	public final static String DIE2 = "sound/die2.wav";
	public final static String TIMER = "sound/timer.wav";
	public final static String COIN1 = "sound/coin1.wav";
	public final static String ITEM1 = "sound/item1.wav";
	public final static String CLICK_BTN = "sound/click_btn.wav";
	public final static String MUSIC1 = "sound/music1.mp3";
	public final static String KILL_ENEMY = "sound/kill_enemy.wav";
	public final static String FINISH_LEVEL = "sound/finish_level.wav";
	public final static String FIRE = "sound/fire.wav";

	// utils
	private AM assetManager;

	public boolean isSound;
	public boolean isMusic;

	/**
	 * UserData is read before loading, so it must be available when getInstance is first called.
	 */
	private SoundManager() {

		isSound = UserData.getInstance().sound;
		isMusic = UserData.getInstance().music;

		loadSounds();
	}

	private void loadSounds() {
		assetManager = AM.getInstance();

		assetManager.manager.load(JUMP1, Sound.class);
		assetManager.manager.load(JUMP2, Sound.class);
		assetManager.manager.load(COIN1, Sound.class);
		assetManager.manager.load(TIMER, Sound.class);
		assetManager.manager.load(DIE1, Sound.class);
		assetManager.manager.load(DIE2, Sound.class);
		assetManager.manager.load(ITEM1, Sound.class);
		assetManager.manager.load(CLICK_BTN, Sound.class);
		assetManager.manager.load(KILL_ENEMY, Sound.class);

		assetManager.manager.load(MUSIC1, Music.class);

		assetManager.manager.load(FINISH_LEVEL, Sound.class);
		assetManager.manager.load(FIRE, Sound.class);

		// Blocks until all queued assets are ready, so the first getInstance call stalls while
		// they load and later get calls find them loaded.
		assetManager.manager.finishLoading();

	}

	/**
	 * The first call creates the instance and so loads all sounds; later calls return that same
	 * object.
	 */
	public static SoundManager getInstance() {
		if (instance == null) {
			instance = new SoundManager();
		}
		return instance;
	}

	// #############################################
	// SOUNDS
	// #############################################
	public void jump1() {
		playRegularSound(JUMP1, 0.5f);
	}

	public void jump2() {
		playRegularSound(JUMP2, 0.5f);
	}

	public void die1() {
		playRegularSound(DIE1, -0.1f);
	}

	public void finishLevel() {
		playRegularSound(FINISH_LEVEL, -0.1f);
	}

	public void fire() {
		playRegularSound(FIRE, -0.3f);
	}

	public void die2() {
		playRegularSound(DIE2, -0.1f);
	}

	public void timer() {
		playRegularSound(TIMER, -0.1f);
	}

	public void killEnemy() {
		playRegularSound(KILL_ENEMY, 0f);
	}

	public void item1() {
		playRegularSound(ITEM1, -0.2f);
	}

	public void clickBtn() {
		playRegularSound(CLICK_BTN, -0.3f);
	}

	public void playMusic() {
		if (!isMusic)
			return;

		// Fetched from the asset manager on each call. The fixed 0.7 volume does not depend on
		// soundVolume.
		music = assetManager.manager.get(MUSIC1);
		music.setVolume(0.7f);
		music.setLooping(true);
		music.play();
	}

	/**
	 * Returns without stopping when isMusic is false or when playMusic has never fetched the
	 * music.
	 */
	public void stopMusic() {
		if (!isMusic || music == null)
			return;
		music.stop();
	}

	public void soundCallback() {
		playRegularSound(ITEM1, 0f);
	}

	// PRIVATE

	private void playRegularSound(String file, float volumeChanger) {
		// Does nothing when sound is off. Otherwise it plays at soundVolume plus the offset, e.g.
		// die1 at 0.5 - 0.1 = 0.4 and jump1 at 0.5 + 0.5 = 1.0.
		if (!isSound)
			return;
		((Sound) assetManager.manager.get(file)).play(soundVolume + volumeChanger);
	}

	public int coinPitchIndex = 0;
	double lastCoinPick = 0;
	/**
	 * Twenty-one pitches from 1.0 to 2.0 in steps of 0.05.
	 */
	float[] pitchArr = new float[] { 1f, 1.05f, 1.1f, 1.15f, 1.2f, 1.25f, 1.3f, 1.35f, 1.4f, 1.45f, 1.5f, 1.55f, 1.6f,
			1.65f, 1.7f, 1.75f, 1.8f, 1.85f, 1.9f, 1.95f, 2f };

	public void coin1() {
		if (!isSound)
			return;

		// restart the pitch sequence when coins are not picked in quick succession
		if (lastCoinPick + 0.6 < PlayScreen.screenTimer) {
			// E.g. a pickup at screenTimer 5.0 after one at 4.3 has a gap of 0.7, which exceeds
			// 0.6, so the sequence restarts. At 4.5 the pitch would keep rising.
			coinPitchIndex = 0;
		}

		Sound sound = assetManager.manager.get(COIN1);
		// Clamps to the last entry, so after 21 quick pickups every further coin plays at pitch
		// 2.0.
		if (coinPitchIndex >= pitchArr.length)
			coinPitchIndex = pitchArr.length - 1;
		// Played before the step up, so a restarted sequence begins at the base pitch.
		sound.play(soundVolume - 0.3f, pitchArr[coinPitchIndex], 0);
		coinPitchIndex++;
		lastCoinPick = PlayScreen.screenTimer;
	}

	/****************** DIALOGS ****************************/

	public void clickSoundBtn(Button soundOff, Button soundOn) {
		// The new flag is saved at once, so the choice persists. The confirming click plays only
		// when this toggle turns sound on.
		isSound = !isSound;
		UserData.getInstance().sound = isSound;
		UserDataFile.getInstance().saveData();
		if (isSound)
			SoundManager.getInstance().soundCallback();

		setBtnVisible(soundOff, soundOn, isSound);
	}

	public void clickMusicBtn(Button musicOff, Button musicOn) {
		isMusic = !isMusic;
		UserData.getInstance().music = isMusic;
		UserDataFile.getInstance().saveData();
		// soundCallback goes through playRegularSound, so the confirming click is heard only if
		// sound effects are also on.
		if (isMusic)
			SoundManager.getInstance().soundCallback();

		setBtnVisible(musicOff, musicOn, isMusic);
	}

	/**
	 * Shows exactly one button of the pair: the on button when on is true, otherwise the off
	 * button.
	 */
	public void setBtnVisible(Button offButton, Button onButton, boolean on) {
		if (on) {
			offButton.setVisible(false);
			onButton.setVisible(true);
		} else {
			offButton.setVisible(true);
			onButton.setVisible(false);
		}
	}

}
