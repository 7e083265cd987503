/*
 * Wraps a BufferedReader over a FileReader. Callers read until readLine gives null, then close the
 * reader themselves.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Reads a text file line by line.
 */
public final class TextFileReader {

	private final BufferedReader reader;

	private TextFileReader(BufferedReader reader) {
		this.reader = reader;
	}

	public static TextFileReader open(String path) throws IOException {
		// FileReader decodes with the platform default charset and throws FileNotFoundException
		// when path can't be opened.
		return new TextFileReader(new BufferedReader(new FileReader(path)));
	}

	/** The next line, or null at the end of the file. */
	public String readLine() throws IOException {
		return reader.readLine();
	}

	public void close() throws IOException {
		reader.close();
	}
}
