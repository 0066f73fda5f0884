/*
 * Models a worker's busy-slot list and turns it into bookable times. getFreeDateList builds three
 * candidate slots per day for seven consecutive days and drops each slot that a busy entry blocks.
 * A busy entry matches a day when busyBeginDate, read as seconds since the epoch, equals that
 * day's UtilDate.getDate(day, 0, 0) value. The slot it blocks is chosen by timeQuantum.
 */
package com.fenrorex.househelperclient.Entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.fenrorex.househelperclient.Util.UtilDate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 工人时间表
 */
public class EntityWorkerSchedule extends Entity {

	public static class ObjectWorkerBusyDate {
		@SerializedName("WorkerId")
		@Expose
		public String workerId;

		@SerializedName("BusyBeginDate")
		@Expose
		public String busyBeginDate;

		@SerializedName("Status")
		@Expose
		public String status;

		@SerializedName("TimeQuantum")
		@Expose
		public String timeQuantum;
	}

	@SerializedName("rows")
	@Expose
	public List<ObjectWorkerBusyDate> listBusyDate;

	private static int NUM_SCHEDULE_DAYS = 7;
	public static List<java.util.Date> getFreeDateList(List<ObjectWorkerBusyDate> listBusyDate) {
		List<java.util.Date> listTemp = null;
		// A null input returns null rather than an empty list.
		if (listBusyDate == null) {
			return listTemp;
		}
		listTemp = new ArrayList<java.util.Date>();
		Date dateNow = new Date();
		for (int i = 0; i < NUM_SCHEDULE_DAYS; ++i) {
			int nApartDays;
			// The first day uses offset 1, or 2 once the current time passes UtilDate.getDate(0,
			// 12, 0); the offset is recomputed on each pass of the loop.
			if(dateNow.compareTo(UtilDate.getDate(0, 12, 0)) > 0){
				nApartDays = 2;
			}else{
				nApartDays = 1;
			}
			Date dateMorning = UtilDate.getDate(i + nApartDays, 8, 0);
			Date dateAfternoon = UtilDate.getDate(i + nApartDays, 12, 0);
			Date dateEvening = UtilDate.getDate(i + nApartDays, 16, 0);

			boolean bBusyMorning = false;
			boolean bBusyAfternoon = false;
			boolean bBusyEvening = false;
			for (int j = 0; j < listBusyDate.size(); ++j) {
				ObjectWorkerBusyDate obj = listBusyDate.get(j);
				// A null or non-numeric busyBeginDate makes parseLong throw, which aborts the
				// whole list.
				if (UtilDate.getDate(i + nApartDays, 0, 0).getTime() / 1000 == Long
						.parseLong(obj.busyBeginDate)) {
					// Entries with status "3" never block a slot; timeQuantum "1", "2" and "3"
					// block the slots built with hours 8, 12 and 16.
					if (obj.timeQuantum.equals("1") && !obj.status.equals("3")) {
						bBusyMorning = true;
					} else if (obj.timeQuantum.equals("2") && !obj.status.equals("3")) {
						bBusyAfternoon = true;
					} else if (obj.timeQuantum.equals("3") && !obj.status.equals("3")) {
						bBusyEvening = true;
					}
				}
			}
			// With no busy entries, a day yields all three slots, so the result holds at most 21
			// dates; one matching busy morning drops it to 20.
			if (bBusyMorning == false) {
				listTemp.add(dateMorning);
			}
			if (bBusyAfternoon == false) {
				listTemp.add(dateAfternoon);
			}
			if (bBusyEvening == false) {
				listTemp.add(dateEvening);
			}
		}

		Collections.sort(listTemp, new Comparator<java.util.Date>() {
			public int compare(java.util.Date lhs, java.util.Date rhs) {
				return lhs.compareTo(rhs);
			}
		});
		return listTemp;
	}

}
