/*
 * Declares the package's C2D_MESSAGE permission name as a string constant.
 */
package com.telvadex.evdict_lite;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE = "com.telvadex.evdict_lite.permission.C2D_MESSAGE";
	}
}
