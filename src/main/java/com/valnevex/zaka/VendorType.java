package com.valnevex.zaka;

/**
 * The two kinds of place. toString() gives the name the server and the models use ("Merchant",
 * "Import").
 */
public enum VendorType {
	Merchant, Import
}
