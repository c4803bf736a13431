/*
 * Stand-in for JConfig's DateBundle (JConfig needs native Windows code and no registry serves
 * it): the file's dates, 0 the last change and 1 the creation.
 */
package com.jconfig;

import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.FileTime;
import java.time.LocalDateTime;
import java.time.ZoneId;

public class DateBundle {
	private RawDate dates[];

	DateBundle(BasicFileAttributes attr) {
		dates = new RawDate[] { raw(attr.lastModifiedTime()), raw(attr.creationTime()) };
	}

	public RawDate getRawDate(int which) {
		return dates[which];
	}

	private static RawDate raw(FileTime time) {
		LocalDateTime d = LocalDateTime.ofInstant(time.toInstant(), ZoneId.systemDefault());
		return new RawDate(d.getYear(), d.getMonthValue(), d.getDayOfMonth(),
			d.getHour(), d.getMinute(), d.getSecond());
	}
}
