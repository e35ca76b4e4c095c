/*
 * Checks schedules and works out their next run times in the JVM's default time zone. normalize
 * turns the editor's local date-time (atLocal) into epoch milliseconds (at), clears atLocal and
 * validates the result. forDisplay goes the other way to fill atLocal for showing. nextAfter
 * returns the first run strictly after a given instant, or null once a one-off schedule has
 * passed.
 */
package com.syrodor.admin.business.automation;

import java.time.DateTimeException;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Set;

public final class TaskSchedule {
    private TaskSchedule() {
    }

    static AutomationModels.Schedule normalize(AutomationModels.Schedule schedule) {
        if (schedule == null) throw new IllegalArgumentException("automation.invalidSchedule");
        // A Gson round trip copies the schedule, so the changes below never touch the caller's
        // object.
        var normalized = AutomationStore.JSON.fromJson(AutomationStore.JSON.toJson(schedule), AutomationModels.Schedule.class);
        if (normalized.atLocal != null && ("once".equals(normalized.kind) || "interval".equals(normalized.kind))) {
            try {
                var local = LocalDateTime.parse(normalized.atLocal);
                var zone = ZoneId.systemDefault();
                var existing = normalized.at == null ? null : Instant.ofEpochMilli(normalized.at).atZone(zone).toLocalDateTime();
                // The stored instant is kept when atLocal matches it exactly or its
                // minute-truncated form, so a value shown by forDisplay comes back unchanged. For
                // example, at 10:30:45 local displays as "10:30"; resubmitting "10:30" keeps
                // 10:30:45, while "10:31" replaces it.
                if (existing == null || (!local.equals(existing) && !local.equals(existing.truncatedTo(ChronoUnit.MINUTES)))) {
                    normalized.at = local.atZone(zone).toInstant().toEpochMilli();
                }
            } catch (DateTimeException e) {
                throw new IllegalArgumentException("automation.invalidSchedule", e);
            }
        }
        // atLocal is cleared for every kind, so only at is ever stored.
        normalized.atLocal = null;
        validate(normalized);
        return normalized;
    }

    static AutomationModels.Schedule forDisplay(AutomationModels.Schedule schedule) {
        if (schedule == null) return null;
        var display = AutomationStore.JSON.fromJson(AutomationStore.JSON.toJson(schedule), AutomationModels.Schedule.class);
        // The display text drops seconds, which the comparison in normalize allows for.
        display.atLocal = display.at == null ? null : Instant.ofEpochMilli(display.at).atZone(ZoneId.systemDefault())
                .toLocalDateTime().truncatedTo(ChronoUnit.MINUTES).toString();
        return display;
    }

    public static void validate(AutomationModels.Schedule schedule) {
        if (schedule == null || schedule.kind == null)
            throw new IllegalArgumentException("automation.invalidSchedule");
        try {
            switch (schedule.kind) {
                case "once" -> {
                    if (schedule.at == null || schedule.at <= 0) throw new IllegalArgumentException();
                }
                case "interval" -> {
                    // Interval minutes must be between 1 and 525600, the number of minutes in a
                    // 365-day year.
                    if (schedule.at == null || schedule.at <= 0
                            || schedule.intervalMinutes == null
                            || schedule.intervalMinutes < 1 || schedule.intervalMinutes > 525600)
                        throw new IllegalArgumentException();
                }
                case "daily", "weekly" -> {
                    // The pattern only checks the HH:MM shape; values such as "25:00" pass it but
                    // fail LocalTime.parse, and that DateTimeException is rewrapped below.
                    if (schedule.time == null || !schedule.time.matches("\\d{2}:\\d{2}"))
                        throw new IllegalArgumentException();
                    LocalTime.parse(schedule.time);
                    // Weekdays use ISO numbering, 1 for Monday to 7 for Sunday, as
                    // DayOfWeek.getValue returns; duplicates pass as long as there are no more
                    // than seven entries.
                    if ("weekly".equals(schedule.kind)
                            && (schedule.weekdays == null || schedule.weekdays.isEmpty()
                            || schedule.weekdays.size() > 7
                            || schedule.weekdays.stream().anyMatch(day -> day == null || day < 1 || day > 7)))
                        throw new IllegalArgumentException();
                }
                default -> throw new IllegalArgumentException();
            }
        } catch (DateTimeException | IllegalArgumentException e) {
            throw new IllegalArgumentException("automation.invalidSchedule", e);
        }
    }

    public static Long nextAfter(AutomationModels.Schedule schedule, long after) {
        validate(schedule);
        // A one-off schedule at or before "after" returns null, meaning no further runs.
        if ("once".equals(schedule.kind)) return schedule.at > after ? schedule.at : null;
        if ("interval".equals(schedule.kind)) {
            if (schedule.at > after) return schedule.at;
            long period = Duration.ofMinutes(schedule.intervalMinutes).toMillis();
            // Jumps to the first period boundary strictly after "after". With at=1000, after=1000
            // and a 60000 ms period: 0/60000+1=1, giving 61000; with after=61000 it gives 121000.
            // Overflow throws ArithmeticException.
            return Math.addExact(schedule.at, Math.multiplyExact((after - schedule.at) / period + 1, period));
        }
        ZoneId zone = ZoneId.systemDefault();
        LocalDate date = Instant.ofEpochMilli(after).atZone(zone).toLocalDate();
        LocalTime time = LocalTime.parse(schedule.time);
        Set<Integer> expected = "weekly".equals(schedule.kind) ? Set.copyOf(schedule.weekdays) : Set.of();
        // Eight days are checked, today plus seven. A weekly day equal to today whose time has
        // already passed is therefore found next week; daily schedules stop on day 0 or 1.
        for (int offset = 0; offset <= 7; offset++) {
            LocalDate candidate = date.plusDays(offset);
            if (!expected.isEmpty() && !expected.contains(candidate.getDayOfWeek().getValue())) continue;
            // Local times that do not exist on the day are resolved by ZonedDateTime, which moves
            // a time falling in a forward clock gap later by the gap's length.
            long millis = candidate.atTime(time).atZone(zone).toInstant().toEpochMilli();
            if (millis > after) return millis;
        }
        // Reached only if no candidate in the eight days falls after "after".
        throw new IllegalArgumentException("automation.invalidSchedule");
    }
}
