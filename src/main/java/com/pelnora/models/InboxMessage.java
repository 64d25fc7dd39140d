package com.pelnora.models;

/**
 * Holder for one inbox row read by InboxDao.getMessages.
 */
public final class InboxMessage
{
	
	// Message string
	private String message;

	// Holds the time argument; the body argument is not kept
	private String time;


	public String getMessage ( )
	{
		return ( this.message );
	}


	public String getTime ( )
	{
		return ( this.time );
	}

	public InboxMessage (String message, String body, String time )
	{
		this.message = message;
		this.time = time;
	}
}
