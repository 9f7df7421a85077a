/*
 * Checks the JSON body that TaskNetwork.ArrRequest builds for a handwriting request. The input is
 * two strokes of two PointOj points, each given as x, y and time. The first request must carry the
 * writing area size parsed from the string arguments and, per stroke, an array of xs, one of ys
 * and one of times.
 */
package com.telvadex.evdict.task;

import static org.junit.Assert.assertEquals;

import com.telvadex.evdict.logic_vechu.ListPointOj;
import com.telvadex.evdict.logic_vechu.PointOj;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TaskNetworkTest {

	@Test
	public void requestCarriesTheWritingAreaAndOneXYTimeTripleAStroke() throws Exception {
		ArrayList<ListPointOj> strokes = new ArrayList<>();
		for (int s = 0; s < 2; s++) {
			ListPointOj l = new ListPointOj();
			l.getPointOjs().add(new PointOj(10 + s, 20, 0));
			l.getPointOjs().add(new PointOj(12, 25 + s, 16));
			strokes.add(l);
		}
		TaskNetwork t = new TaskNetwork(null, TaskType.TASK_NETWORK_INPUT_DRAW, strokes, null);
		JSONObject item = new JSONObject(t.ArrRequest(strokes, "720", "1280")).getJSONArray("requests").getJSONObject(0);
		assertEquals(720, item.getJSONObject("writing_guide").getInt("writing_area_width"));
		assertEquals(1280, item.getJSONObject("writing_guide").getInt("writing_area_height"));
		// Stroke s runs from (10+s, 20) at time 0 to (12, 25+s) at time 16, so the second stroke
		// gives [[11,12],[20,26],[0,16]].
		assertEquals("[[[10,12],[20,25],[0,16]],[[11,12],[20,26],[0,16]]]", item.getJSONArray("ink").toString());
	}
}
