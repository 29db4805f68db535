/*
 * Shows the user's call history as a paged list grouped by date, with chips that filter it.
 * onViewCreated reads the user id from the session and then calls loadPage(1). loadPage appends
 * each fetched page to allCalls, and applyFilter rebuilds the whole shown list from allCalls
 * whenever data arrives or the filter changes. Scrolling near the end asks for the next page while
 * pages remain, and isLoading allows one request at a time. Showing the fragment again clears
 * everything and bumps loadGeneration, so replies to older requests are ignored.
 */
package com.evmevel.qrbell.fragments

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evmevel.qrbell.R
import com.evmevel.qrbell.adapters.VisitorActivityAdapter
import com.evmevel.qrbell.data.local.SessionManager
import com.evmevel.qrbell.data.remote.dto.CallDto
import com.evmevel.qrbell.data.repository.VendorRepository
import com.evmevel.qrbell.databinding.FragmentActivityBinding
import com.evmevel.qrbell.fragments.HomeF.Companion.toVisitorUiModel
import com.evmevel.qrbell.models.ActivityUiModel
import com.evmevel.qrbell.models.CallStatus
import com.evmevel.qrbell.models.CallType
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.launch

class ActivityF : Fragment(R.layout.fragment_activity) {

    private var _binding: FragmentActivityBinding? = null
    /**
     * This getter throws while no view exists, so the coroutine callbacks check _binding directly
     * before they touch views.
     */
    private val binding get() = _binding!!

    private val adapter   = VisitorActivityAdapter()
    private val repo      = VendorRepository()

    /**
     * currentPage and totalPages come from the server's pagination block. If a reply has no such
     * block, both stay at 1 and no further pages are requested.
     */
    private var currentPage  = 1
    private var totalPages   = 1
    /**
     * isLoading is set by loadPage until its coroutine ends. It blocks overlapping loads and
     * scroll-triggered requests.
     */
    private var isLoading    = false
    // Counts the resets of onHiddenChanged; a reply to a request sent before the last one is dropped.
    private var loadGeneration = 0
    /**
     * vendorId stays null if the session lookup throws, and it is passed to the repository as it
     * is.
     */
    private var vendorId     : String? = null

    // All fetched calls (before filter applied in UI)
    private val allCalls = mutableListOf<CallDto>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentActivityBinding.bind(view)

        setupRecycler()
        setupFilters()

        // The first page is requested only after vendorId is set, so that request carries the id.
        viewLifecycleOwner.lifecycleScope.launch {
            vendorId = try {
                SessionManager.getInstance(requireContext()).getUserId()
            } catch (e: Exception) { null }
            loadPage(1)
        }
    }

    private fun setupRecycler() {
        binding.rvActivity.layoutManager = LinearLayoutManager(requireContext())
        binding.rvActivity.adapter = adapter
        binding.rvActivity.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                if (isLoading || currentPage >= totalPages) return
                val lm = rv.layoutManager as LinearLayoutManager
                // This loads the next page once the last visible row is within three rows of the
                // end. With 20 rows, for example, position 17 or later triggers it; headers count
                // as rows.
                if (lm.findLastVisibleItemPosition() >= adapter.itemCount - 3) {
                    loadPage(currentPage + 1)
                }
            }
        })
    }

    private fun setupFilters() {
        binding.chipAll.setOnClickListener   { applyFilter("All") }
        binding.chipToday.setOnClickListener { applyFilter("Today") }
        binding.chipWeek.setOnClickListener  { applyFilter("Week") }
        binding.chipMissed.setOnClickListener { applyFilter("Missed") }
    }

    /**
     * The active filter is kept across page loads, because loadPage reapplies it after every
     * fetch.
     */
    private var activeFilter = "All"

    private fun applyFilter(filter: String) {
        activeFilter = filter
        // The filter is stored even without a view, so the next successful load still uses it.
        if (_binding == null) return
        val filtered = when (filter) {
            "Today"  -> allCalls.filter { isToday(parseIso(it.startedAt)) }
            "Week"   -> allCalls.filter { isThisWeek(parseIso(it.startedAt)) }
            // Every call that the lists draw as missed, by the same status mapping as Home's.
            "Missed" -> allCalls.filter { it.toVisitorUiModel().status == CallStatus.MISSED }
            else     -> allCalls
        }
        // Filtering runs before grouping, so a date header appears only for days that still have
        // shown calls.
        val list = groupCallsByDate(filtered)
        adapter.submitList(list)
        binding.emptyState.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        binding.rvActivity.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun isToday(ts: Long): Boolean {
        val cal   = Calendar.getInstance().also { it.timeInMillis = ts }
        val today = Calendar.getInstance()
        return isSameDay(cal, today)
    }

    private fun isThisWeek(ts: Long): Boolean {
        // This is a rolling seven-day window back from now, not a calendar week, and timestamps
        // later than now also pass.
        val cutoff = Calendar.getInstance().also { it.add(Calendar.DAY_OF_YEAR, -7) }.timeInMillis
        return ts >= cutoff
    }

    private fun loadPage(page: Int) {
        // A call made during a load is dropped, not queued. The spinner shows only for the first
        // page.
        if (isLoading) return
        isLoading = true
        if (page == 1) binding.progressBar.visibility = View.VISIBLE

        val generation = loadGeneration
        viewLifecycleOwner.lifecycleScope.launch {
            val result = repo.getCallHistory(page, vendorId)
            // A stale reply returns without touching isLoading or the spinner, since the reset has
            // already cleared isLoading and started its own load.
            if (generation != loadGeneration) return@launch

            result
                .onSuccess { data ->
                    if (!isAdded || _binding == null) return@onSuccess
                    val calls = data.calls ?: emptyList()
                    data.pagination?.let { pg ->
                        currentPage = pg.page
                        totalPages  = pg.totalPages
                    }
                    // Page 1 replaces the cache and later pages are appended in the order they
                    // arrive. Repeated calls are not removed.
                    if (page == 1) allCalls.clear()
                    allCalls.addAll(calls)
                    applyFilter(activeFilter)
                }
                .onFailure {
                    if (isAdded && _binding != null) {
                        Toast.makeText(requireContext(), "Failed to load call history", Toast.LENGTH_SHORT).show()
                    }
                }

            // This runs after both success and failure, so a failed next page can be retried by
            // scrolling again.
            if (isAdded && _binding != null) binding.progressBar.visibility = View.GONE
            isLoading = false
        }
    }

    private fun groupCallsByDate(calls: List<CallDto>): List<ActivityUiModel> {
        val result = mutableListOf<ActivityUiModel>()
        var lastHeader = ""
        for (call in calls) {
            val ts         = parseIso(call.startedAt)
            val headerText = dateHeader(ts)
            // A header is added whenever a call's day label differs from the previous call's.
            // Calls that arrive out of date order therefore produce repeated headers for the same
            // day.
            if (headerText != lastHeader) {
                result.add(ActivityUiModel.Header(headerText))
                lastHeader = headerText
            }
            // An "ended" call counts as answered only if answeredAt is set. Any unknown status
            // counts as missed.
            val callStatus = when (call.status) {
                "answered" -> CallStatus.ANSWERED
                "ended"    -> if (call.answeredAt != null) CallStatus.ANSWERED else CallStatus.MISSED
                "declined" -> CallStatus.DECLINED
                else       -> CallStatus.MISSED
            }
            // A duration of zero or less shows no duration.
            val duration = if (call.duration > 0) formatDuration(call.duration) else null
            result.add(
                ActivityUiModel.Visitor(
                    id          = call.id,
                    timestamp   = ts,
                    status      = callStatus,
                    callType    = CallType.VIDEO,
                    duration    = duration,
                    qrLabel     = call.qrCodeId?.label,
                    startedAt   = call.startedAt
                )
            )
        }
        return result
    }

    /**
     * The string is tried first with milliseconds, then without, both in UTC. A blank or
     * unparseable value becomes the current time, so that call is grouped under Today.
     */
    private fun parseIso(iso: String?): Long {
        if (iso.isNullOrBlank()) return System.currentTimeMillis()
        val tz = TimeZone.getTimeZone("UTC")
        return runCatching {
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
                .apply { timeZone = tz }.parse(iso)!!.time
        }.getOrElse {
            runCatching {
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
                    .apply { timeZone = tz }.parse(iso)!!.time
            }.getOrDefault(System.currentTimeMillis())
        }
    }

    /**
     * Returns "Today" or "Yesterday" when the day matches, otherwise a long date in the device
     * locale.
     */
    private fun dateHeader(ts: Long): String {
        val cal       = Calendar.getInstance().also { it.timeInMillis = ts }
        val today     = Calendar.getInstance()
        val yesterday = Calendar.getInstance().also { it.add(Calendar.DAY_OF_YEAR, -1) }
        return when {
            isSameDay(cal, today)     -> "Today"
            isSameDay(cal, yesterday) -> "Yesterday"
            else -> SimpleDateFormat("MMMM d, yyyy", Locale.getDefault()).format(cal.time)
        }
    }

    /**
     * Days are compared by year and day-of-year in the default time zone.
     */
    private fun isSameDay(a: Calendar, b: Calendar) =
        a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)

    /**
     * For example, 125 seconds gives "2m 5s" and 45 seconds gives "45s".
     */
    private fun formatDuration(seconds: Int): String {
        val m = seconds / 60; val s = seconds % 60
        return (if (m > 0) "${m}m " else "") + "${s}s"
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // This runs only when the fragment becomes visible while attached, not when it is hidden.
        if (!hidden && isAdded) {
            currentPage = 1
            // Resets paging and clears the cached calls each time the fragment is shown again, so
            // the next loadPage(1) starts fresh. isLoading is forced false so a request still in
            // flight cannot block this reload; that request's reply is dropped when it comes.
            totalPages  = 1
            isLoading   = false
            loadGeneration++
            allCalls.clear()
            loadPage(1)
        }
    }

    /**
     * Clearing the binding makes pending load callbacks skip all view updates.
     */
    override fun onDestroyView() { super.onDestroyView(); _binding = null }
}
