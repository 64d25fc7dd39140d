/*
 * Holds a title and a subtitle that are set once in the constructor, where the key and value
 * arguments become the title and the subtitle.
 */
package com.pelnora.models;

public final class TitleSubtitlePair
{
	// Title string
	private String title;

	// Subtitle string
	private String subtitle;


	public String getTitle ( )
	{
		return ( this.title );
	}


	public String getSubtitle ( )
	{
		return ( this.subtitle);
	}

	public TitleSubtitlePair ( String key, String value )
	{
		this.title = key;
		this.subtitle = value;
	}
}
