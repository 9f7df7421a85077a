package common_logic;

import java.util.Calendar;
import java.util.Locale;

/**
 * A solar calendar day. Its date code is yyyyMMdd, such as 20261217, so codes sort as dates do.
 */
public class NgayDuongLich {
	public int ngay, thang, nam;

	public NgayDuongLich(int ngay, int thang, int nam) {
		this.ngay = ngay;
		this.thang = thang;
		this.nam = nam;
	}

	public static NgayDuongLich getHomnayInstance() {
		return getNgayFromCalendar(Calendar.getInstance());
	}

	public static NgayDuongLich getNgayFromCalendar(Calendar c) {
		return new NgayDuongLich(c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.MONTH) + 1, c.get(Calendar.YEAR));
	}

	public static Calendar getCalendarFromNgayset(NgayDuongLich n) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(n.nam, n.thang - 1, n.ngay);
		return c;
	}

	/**
	 * The day moved by amount in the Calendar field, such as -29 DAY_OF_MONTH.
	 */
	public static NgayDuongLich getModelTangGiamField(NgayDuongLich n, int field, int amount) {
		Calendar c = getCalendarFromNgayset(n);
		c.add(field, amount);
		return getNgayFromCalendar(c);
	}

	public static String forApp_GetStringDateCodeFromCalendar(Calendar c) {
		NgayDuongLich n = getNgayFromCalendar(c);
		return String.format(Locale.US, "%04d%02d%02d", n.nam, n.thang, n.ngay);
	}

	public static NgayDuongLich forApp_GetNgayModelFromDateCode(String code) {
		int v = Integer.parseInt(code.trim());
		return new NgayDuongLich(v % 100, v / 100 % 100, v / 10000);
	}

	/**
	 * True when a falls on or after b.
	 */
	public static boolean isNgayLonHonHoacBang(NgayDuongLich a, NgayDuongLich b) {
		return a.nam * 10000 + a.thang * 100 + a.ngay >= b.nam * 10000 + b.thang * 100 + b.ngay;
	}
}
