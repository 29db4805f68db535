/*
 * Shows a list of recent visitor calls, one row per VisitorUiModel, and opens the detail screen
 * when a row is tapped. ListAdapter diffs each submitted list using DiffCallback, matching rows by
 * id and rebinding only the rows whose contents changed. onCreateViewHolder inflates a row and
 * onBindViewHolder passes the item at that position to VisitorViewHolder.bind. bind fills in the
 * title, time, call type and status, then sets the click handler that starts VisitorDetailA.
 */
package com.evmevel.qrbell.adapters

import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.evmevel.qrbell.R
import com.evmevel.qrbell.activities.visitor.VisitorDetailA
import com.evmevel.qrbell.databinding.ItemRecentVisitorBinding
import com.evmevel.qrbell.models.CallStatus
import com.evmevel.qrbell.models.CallType
import com.evmevel.qrbell.models.VisitorUiModel
import com.evmevel.qrbell.utils.TimeFormatter

class RecentVisitorAdapter :
    ListAdapter<VisitorUiModel, RecentVisitorAdapter.VisitorViewHolder>(DiffCallback) {

    companion object {
        /**
         * Rows count as the same item when their ids match, so a call whose status changes is
         * updated in place rather than removed and re-added. Contents are compared with equals, so
         * any changed field triggers a rebind.
         */
        private val DiffCallback = object : DiffUtil.ItemCallback<VisitorUiModel>() {

            override fun areItemsTheSame(
                oldItem: VisitorUiModel,
                newItem: VisitorUiModel,
            ) = oldItem.id == newItem.id

            override fun areContentsTheSame(
                oldItem: VisitorUiModel,
                newItem: VisitorUiModel,
            ) = oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VisitorViewHolder {
        // attachToParent is false because RecyclerView attaches the view itself; parent is still
        // passed so the row's layout params are resolved against it.
        val binding = ItemRecentVisitorBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return VisitorViewHolder(binding)
    }

    override fun onBindViewHolder(holder: VisitorViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class VisitorViewHolder(
        private val binding: ItemRecentVisitorBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Each status branch below sets the badge text, text color, background and icon tint, so a
         * recycled row does not keep the status look of the item it showed before.
         */
        fun bind(item: VisitorUiModel) {
            // Title
            binding.tvVisitorTitle.text = item.qrLabel ?: "Visitor"

            // Time
            binding.tvVisitorTime.text = TimeFormatter.format(item.timestamp)

            // Call Type
            when (item.callType) {
                CallType.VIDEO -> {
                    binding.ivCallType.setImageResource(R.drawable.ic_video_call)
                    binding.tvCallType.text = "Video Call"
                }
                CallType.AUDIO -> {
                    binding.ivCallType.setImageResource(R.drawable.ic_call)
                    binding.tvCallType.text = "Audio Call"
                }
            }

            // Status
            when (item.status) {

                CallStatus.ANSWERED -> {
                    binding.tvCallStatus.text = "Answered"
                    binding.tvCallStatus.setTextColor(Color.WHITE)
                    binding.tvCallStatus.setBackgroundResource(R.drawable.badge_answered)
                    // The call-type icon is tinted by the status, not by the call type, so an
                    // answered video call and an answered audio call share the same color.
                    binding.ivCallType.setColorFilter(
                        binding.root.context.getColor(R.color.status_answered)
                    )
                }

                CallStatus.MISSED -> {
                    binding.tvCallStatus.text = "Missed"
                    binding.tvCallStatus.setTextColor(Color.WHITE)
                    binding.tvCallStatus.setBackgroundResource(R.drawable.badge_missed)
                    binding.ivCallType.setColorFilter(
                        binding.root.context.getColor(R.color.status_missed)
                    )
                }

                CallStatus.DECLINED -> {
                    binding.tvCallStatus.text = "Declined"
                    binding.tvCallStatus.setTextColor(Color.WHITE)
                    binding.tvCallStatus.setBackgroundResource(R.drawable.badge_declined)
                    binding.ivCallType.setColorFilter(
                        binding.root.context.getColor(R.color.status_declined)
                    )
                }
            }

            // Click
            binding.root.setOnClickListener {
                // The listener captures this item, and each bind replaces it, so a tap always
                // opens the item the row currently shows.
                val ctx = it.context

                val intent = Intent(ctx, VisitorDetailA::class.java).apply {
                    putExtra(VisitorDetailA.EXTRA_CALL_ID, item.id)
                    // Status is sent as the lowercase enum name, so MISSED becomes "missed".
                    // qrLabel is sent even when it is null.
                    putExtra(VisitorDetailA.EXTRA_STATUS, item.status.name.lowercase())
                    putExtra(VisitorDetailA.EXTRA_DURATION, item.duration)
                    putExtra(VisitorDetailA.EXTRA_STARTED_AT, item.startedAt)
                    putExtra(VisitorDetailA.EXTRA_QR_LABEL, item.qrLabel)
                }

                ctx.startActivity(intent)
            }
        }
    }
}
