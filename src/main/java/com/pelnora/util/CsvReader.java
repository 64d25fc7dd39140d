package com.pelnora.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

// Class that provides a method to read the lines of a CSV input stream into an ArrayList
public final class CsvReader 
{

	// The input stream from which to read the .csv
	private InputStream input;

	// Constructor
	public CsvReader ( InputStream inputStream ) {
		// readRows closes this stream, so each reader can read only once.
		this.input = inputStream;
	}

	// Method that reads the .csv and returns its lines as a list
	public ArrayList readRows ( ) {

		// Create fresh list to which the rows are added
		final ArrayList rows = new ArrayList ( );

		// Create a buffered reader in order to read the input .csv one line at a time
		BufferedReader reader = new BufferedReader ( new InputStreamReader ( this.input ) );

		try 
		{

			// A buffer for the actual line
			String line = null;

			// Read the lines until all lines are read
			while ( ( line = reader.readLine ( ) ) != null )
			{

				// Split the line into its columns
				final String[] array = line.split ( "," );

				// Each row keeps the whole line; the split columns above are not stored.
				rows.add ( line );
			}
		}
		catch (final IOException e) {
			// Checked I/O errors become unchecked, so callers need no throws clause.
			throw new RuntimeException ( "Error in reading CSV file: " + e );
		}
		finally
		{
			// Runs even after a read error; an error thrown while closing replaces the earlier
			// exception.
			try {
				// Close the input stream after completion of reading all lines
				this.input.close ( );
			}
			catch (final IOException e) {
				throw new RuntimeException ( "Error while closing input stream: " + e );
			}
		}

		// Return the list
		return ( rows );
	}
}
