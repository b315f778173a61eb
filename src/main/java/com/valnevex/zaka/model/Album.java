/*
 * Holds one album record: the JSON constructor fills only the album id and album type id, while
 * the import id and user id are set only through setters. The @SerializedName keys match the keys
 * the constructor reads, so Gson mapping and manual parsing fill the same two fields.
 */
package com.valnevex.zaka.model;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 *
 * Album entity class. Represent business album information provided by REST API.
 */
public class Album extends Parse
{
	
	public Album()
	{
		
	}
	
	public Album(JSONObject buffer) 
	{
		// A null object fails at once with NullPointerException rather than leaving every field at
		// its default.
		if(buffer == null)
			throw new NullPointerException();
		
		albumID             = getIntergerValue(buffer, "AlbumID");
		albumTypeID         = getStringValue(buffer,"AlbumTypeID");
	}

	@SerializedName("AlbumID")         private int albumID;
	@SerializedName("AlbumTypeID")     private String albumTypeID;
	
	
	private int importID;
	private int userID;
	
	
	public int getAlbumID()              { return albumID;     }
	public String getAlbumTypeID()       { return albumTypeID; }
	
	
	public int getImportID()             { return importID;    }
	public int getUserID()               { return userID;      }

	
	
	
	public void setAlbumID(int albumID) {
		this.albumID = albumID;
	}

	public void setAlbumTypeID(String albumTypeID) {
		this.albumTypeID = albumTypeID;
	}


	public void setImportID(int importID) {
		this.importID = importID;
	}


	public void setUserID(int userID) {
		this.userID = userID;
	}

	

	

}
