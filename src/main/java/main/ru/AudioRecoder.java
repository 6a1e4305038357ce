package main.ru;

/**
 * Keeps the path of a sound recording. PaintWallpapper does the recording itself.
 */
public class AudioRecoder {
	/**
	 * Final, so one object keeps one path for its whole life.
	 */
	final String path;

	public AudioRecoder(String path) {
		this.path = path;
	}
}
