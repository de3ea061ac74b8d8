package com.peldavan.mediaplayer;

import com.peldavan.mediaplayer.utils.SDUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One subtitle track read from an SRT file: numbered blocks of a time line
 * "00:01:02,500 --> 00:01:04,000" and text lines, separated by blank lines.
 */
public class SrtObject {

	/** 时间行，如 00:01:02,500 --> 00:01:04,000 */
	private static final Pattern TIME_LINE = Pattern.compile(
			"(\\d+):(\\d{1,2}):(\\d{1,2})[,.](\\d{1,3})\\s*-->\\s*(\\d+):(\\d{1,2}):(\\d{1,2})[,.](\\d{1,3})");

	/** 一条字幕 */
	private static class SrtLine {
		long start;
		long end;
		String text;
	}

	private List<SrtLine> srtList = new ArrayList<SrtLine>();
	/** 字幕是否已解析完毕可用 */
	private boolean trackReady = false;

	public void setTrackReady(boolean trackReady) {
		this.trackReady = trackReady;
	}

	public boolean isTrackReady() {
		return trackReady;
	}

	/**
	 * Reads the UTF-8 file name in folder dir (see SDUtils.getSDFile), replacing the lines held
	 * before. Returns true, and marks the track ready, when at least one line was read; a file
	 * that is missing or holds no line leaves the track not ready.
	 */
	public boolean analyseSrtFile(String dir, String name) {
		List<SrtLine> list = new ArrayList<SrtLine>();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(
					new FileInputStream(SDUtils.getSDFile(dir, name)), "UTF-8"));
			SrtLine current = null;
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.replace("\uFEFF", "").trim();
				Matcher m = TIME_LINE.matcher(line);
				if (m.find()) {
					current = new SrtLine();
					current.start = toMillis(m, 1);
					current.end = toMillis(m, 5);
					current.text = "";
					list.add(current);
				} else if (line.length() == 0) {
					// A blank line ends the block; the number line of the next block is skipped
					// because no block is open then.
					current = null;
				} else if (current != null) {
					// 多行字幕以<br>相连，显示时经Html.fromHtml
					current.text = current.text.length() == 0 ? line : current.text + "<br>" + line;
				}
			}
		} catch (IOException e) {
			list.clear();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
		srtList = list;
		trackReady = list.size() > 0;
		return trackReady;
	}

	/**
	 * The text shown at position ms (start inclusive, end exclusive), or "" between lines.
	 */
	public String findSrt(long ms) {
		List<SrtLine> list = srtList;
		for (int i = 0; i < list.size(); i++) {
			SrtLine srt = list.get(i);
			if (ms >= srt.start && ms < srt.end) {
				return srt.text;
			}
		}
		return "";
	}

	private static long toMillis(Matcher m, int group) {
		long hour = Long.parseLong(m.group(group));
		long minute = Long.parseLong(m.group(group + 1));
		long second = Long.parseLong(m.group(group + 2));
		String fraction = m.group(group + 3);
		// ",5" is half a second, as ",500"
		while (fraction.length() < 3) {
			fraction = fraction + "0";
		}
		return ((hour * 60 + minute) * 60 + second) * 1000 + Long.parseLong(fraction);
	}
}
