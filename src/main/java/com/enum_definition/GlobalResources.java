package com.enum_definition;

import java.util.Locale;

public class GlobalResources {
	/**
	 * Folder of the app's data files, ending with "/".
	 */
	public static String LOCAL_STORAGE_DIRECTORY_PATH = "";
	public static String PACKPAGE = "com.telvadex.evdict_lite";

	public static Locale localeForeign = Locale.US;
	public static Locale localeVI = new Locale("vi", "VN");

	public static final String noDataFound_html = "<h3>Không tìm thấy dữ liệu</h3><p>No data found.</p>";

	public static final String SHARE_CONTENT_SUBJECT = "English - Vietnamese Dictionary";
	public static final String SHARE_CONTENT_CONTENT = "A free English - Vietnamese dictionary for Android.";

	/**
	 * Marks classes that deal in screen type numbers.
	 */
	public interface TypeFragment {
	}

	/**
	 * Marks classes that send analytics screen hits.
	 */
	public interface GA_SCREEN {
	}
}
