/*
 * Moves one Game's state between memory and a single file: the whole state buffer is written at
 * once, read back whole, and the file is deleted when no longer wanted. I/O failures are logged,
 * not thrown.
 */
package com.lanlelin.cardgames.engine;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import unnamed.Game;
import unnamed.Logger;

/**
 * The game as saved in a file: save() writes Game.saveState there, load() reads it back.
 */
final class SavedGame
{
	final Game game;
	final File file;

	SavedGame(Game game, File file)
	{
		this.game = game;
		this.file = file;
	}

	void save()
	{
		try
		{
			final ByteBuffer state = game.saveState();
			final FileOutputStream out = new FileOutputStream(file);
			try
			{
				// Writes the backing array's first limit() bytes, so the buffer's data must start
				// at index 0 of an accessible array.
				out.write(state.array(), 0, state.limit());
			}
			finally
			{
				out.close();
			}
		}
		catch (IOException e)
		{
			Logger.error("game not saved", e);
		}
	}

	/**
	 * Loads the saved game into a game not dealt yet; false when there is none or it is refused.
	 */
	boolean load()
	{
		if (!file.isFile())
		{
			return(false);
		}
		try
		{
			// The whole file is read in one pass.
			final byte[] data = new byte[(int) file.length()];
			final DataInputStream in = new DataInputStream(new FileInputStream(file));
			try
			{
				in.readFully(data);
			}
			finally
			{
				in.close();
			}
			// A RuntimeException from loadState counts as a refused save, like an I/O error.
			game.loadState(ByteBuffer.wrap(data));
			return(true);
		}
		catch (IOException | RuntimeException e)
		{
			Logger.error("saved game refused", e);
			return(false);
		}
	}

	/** Forgets the saved game, so the next start deals anew. */
	void clear()
	{
		// The result is ignored; a missing file leaves nothing to do.
		file.delete();
	}
}
