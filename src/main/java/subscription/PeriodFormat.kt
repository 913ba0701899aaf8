package subscription

import android.content.Context
import us.mods.toolbox.R

private val isoPattern = Regex("P(\\d+)([DWMY])")

/** For each ISO unit: the unit alone, and the counted form. */
private val units = mapOf(
    "D" to (R.string.period_day to R.plurals.period_days),
    "W" to (R.string.period_week to R.plurals.period_weeks),
    "M" to (R.string.period_month to R.plurals.period_months),
    "Y" to (R.string.period_year to R.plurals.period_years),
)

/**
 * An ISO-8601 period such as P3D or P1M as text: "3 days", "1 month"; with perUnit a single unit
 * is named alone ("month"), as in "per month". Anything else comes back unchanged.
 */
fun Context.formatPeriod(isoPeriod: String, perUnit: Boolean): String {
    val match = isoPattern.matchEntire(isoPeriod) ?: return isoPeriod
    val count = match.groupValues[1].toInt()
    val (unit, counted) = units.getValue(match.groupValues[2])
    return if (perUnit && count == 1) getString(unit)
    else resources.getQuantityString(counted, count, count)
}
