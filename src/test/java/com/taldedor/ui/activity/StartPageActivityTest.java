/*
 * Runs the start screen twice in one process. The first run must lead to the guide and leave the
 * service catalogue in the local database, and the second must lead to the main screen. The
 * catalogue is checked by loading one group of entries through TMDao and looking for a single
 * service name among them.
 */
package com.taldedor.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taldedor.TMTestBase;
import com.taldedor.entity.TMDBServices;
import com.taldedor.utils.TMDao;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The start stores the catalogue, then opens the guide on a new version, else the main screen. */
public class StartPageActivityTest extends TMTestBase {

	@Test
	public void firstStartOpensTheGuideWithTheCatalogueStoredThenTheMainScreen() {
		start(StartPageActivity.class);
		settle();
		assertEquals(GuideActivity.class, follow().getClass());
		List<String> names = new ArrayList<String>();
		for (TMDBServices service : TMDao.getInstance(RuntimeEnvironment.getApplication()).loadRightServices("02")) {
			names.add(service.getSmallposition());
		}
		// The collected names serve as the failure message, so a failing run shows what was
		// actually stored.
		assertTrue(names.toString(), names.contains("心理倾听"));

		// The guide has now been seen in this process, so a second start skips it.
		start(StartPageActivity.class);
		settle();
		assertEquals(TMMainActivity.class, follow().getClass());
	}
}
