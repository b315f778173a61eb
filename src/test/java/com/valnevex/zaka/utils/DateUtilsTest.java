/*
 * Parses 4000 timestamps with DateUtils.parseIsoTimestamp on four pool threads at once,
 * alternating between a stamp without and a stamp with milliseconds. Each future is then checked
 * in submission order, so state shared between threads while parsing would show up as a wrong
 * value or as an exception from get().
 */
package com.valnevex.zaka.utils;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The server's timestamps, read on the threads that parse the feed and the pulse at once. */
@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

	@Test
	public void timestampsParsedOnSeveralThreadsAtOnceKeepTheirValue() throws Exception {
		ExecutorService threads = Executors.newFixedThreadPool(4);
		List<Future<Long>> parsed = new ArrayList<>();
		for (int i = 0; i < 4000; i++) {
			String stamp = i % 2 == 0 ? "2026-12-16T10:20:30+0000" : "2025-01-02T03:04:05.678+0000";
			parsed.add(threads.submit(() -> DateUtils.parseIsoTimestamp(stamp)));
		}
		for (int i = 0; i < parsed.size(); i++) {
			// Even indexes used the first stamp; the expected values are the epoch milliseconds of
			// the two stamps, and the second keeps its .678 fraction.
			assertEquals(i % 2 == 0 ? 1797416430000L : 1735787045678L, (long) parsed.get(i).get());
		}
		threads.shutdown();
	}
}
