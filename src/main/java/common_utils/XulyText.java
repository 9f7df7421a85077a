package common_utils;

import java.text.Normalizer;

public class XulyText {
	public static boolean isStringArrayContains(String[] arr, String s) {
		if (arr == null || s == null)
			return false;
		for (String a : arr)
			if (s.equals(a.trim()))
				return true;
		return false;
	}

	/**
	 * Lower case with the Vietnamese marks taken off: "Bình An" gives "binh an", "Đà" gives "da".
	 */
	public static String getStringVietThuongVaBoDau(String s) {
		String t = Normalizer.normalize(s.toLowerCase().replace('đ', 'd'), Normalizer.Form.NFD);
		return t.replaceAll("\\p{M}", "");
	}

	public static String replaceWithRegularExpression(String s, String regex, String replacement) {
		return s.replaceAll(regex, replacement);
	}
}
