/*
 * Shows a visitor activity feed that mixes header rows with visitor call rows, and opens the
 * detail screen for a tapped call. getItemViewType maps each ActivityUiModel to a view type, and
 * onCreateViewHolder builds the holder for that type. onBindViewHolder casts the holder back by
 * the item's subtype, so these three methods must agree on the same mapping.
 * VisitorViewHolder.bind chooses one of three looks from the call's status and duration, then
 * wires a click that sends the call's fields to VisitorDetailA.
 */
package com.evmevel.qrbell.adapters

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.evmevel.qrbell.R
import com.evmevel.qrbell.activities.visitor.VisitorDetailA
import com.evmevel.qrbell.databinding.ItemActivityHeaderBinding
import com.evmevel.qrbell.databinding.ItemActivityVisitorBinding
import com.evmevel.qrbell.models.ActivityUiModel
import com.evmevel.qrbell.models.CallStatus
import com.evmevel.qrbell.models.CallType
import com.evmevel.qrbell.utils.TimeFormatter

class VisitorActivityAdapter :
    ListAdapter<ActivityUiModel, RecyclerView.ViewHolder>(DiffCallback) {

    companion object {
        /**
         * These values are only compared with each other inside this adapter; they must differ so
         * that headers and visitors get separate holders.
         */
        private const val TYPE_HEADER = 0
        private const val TYPE_VISITOR = 1

        private val DiffCallback = object : DiffUtil.ItemCallback<ActivityUiModel>() {

            // Visitor rows are matched by id. Any other pair, such as two headers, counts as the
            // same item only when the two are fully equal, so a header whose title changes is
            // removed and inserted rather than updated. A Visitor is never equal to a Header.
            override fun areItemsTheSame(
                oldItem: ActivityUiModel,
                newItem: ActivityUiModel,
            ) = if (oldItem is ActivityUiModel.Visitor && newItem is ActivityUiModel.Visitor) {
                oldItem.id == newItem.id
            } else {
                oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: ActivityUiModel,
                newItem: ActivityUiModel,
            ) = oldItem == newItem
        }
    }

    /**
     * This when has no else, so it must cover every subtype of ActivityUiModel; adding a new
     * subtype stops this from compiling until it gets a view type.
     */
    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is ActivityUiModel.Header -> TYPE_HEADER
        is ActivityUiModel.Visitor -> TYPE_VISITOR
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        // Any view type other than TYPE_HEADER gets a visitor row, which matches the only other
        // value that getItemViewType returns.
        return if (viewType == TYPE_HEADER) {
            val binding = ItemActivityHeaderBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )
            HeaderViewHolder(binding)
        } else {
            val binding = ItemActivityVisitorBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )
            VisitorViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts hold only while the type chosen in getItemViewType matches the holder built in
        // onCreateViewHolder; a mismatch throws ClassCastException here.
        when (val item = getItem(position)) {
            is ActivityUiModel.Header -> (holder as HeaderViewHolder).bind(item)
            is ActivityUiModel.Visitor -> (holder as VisitorViewHolder).bind(item)
        }
    }

    inner class HeaderViewHolder(
        private val binding: ItemActivityHeaderBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ActivityUiModel.Header) {
            // The header layout's root view is itself the text view that shows the title.
            binding.root.text = item.title
        }
    }

    inner class VisitorViewHolder(
        private val binding: ItemActivityVisitorBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ActivityUiModel.Visitor) {

            binding.tvTime.text = TimeFormatter.format(item.timestamp)

            // Branches are tried in order. Each one sets the icon background, icon, tint, status
            // text, status color and duration visibility, so a recycled row carries nothing over
            // from its previous item.
            when {

                // An answered call with no duration is drawn as missed. For example, ANSWERED with
                // a null duration lands here, while ANSWERED with a duration of 42 reaches the
                // else branch.
                item.status == CallStatus.MISSED ||
                        (item.status == CallStatus.ANSWERED && item.duration == null) -> {

                    binding.ivIconBg.setBackgroundResource(R.drawable.bg_icon_circle_red)

                    binding.ivIcon.setImageResource(R.drawable.baseline_call_missed_outgoing_24)

                    binding.ivIcon.setColorFilter(
                        binding.root.context.getColor(R.color.status_missed)
                    )

                    binding.tvStatus.text = "Missed"

                    binding.tvStatus.setTextColor(
                        binding.root.context.getColor(R.color.status_missed)
                    )

                    binding.tvDuration.visibility = View.GONE
                }

                item.status == CallStatus.DECLINED -> {

                    binding.ivIconBg.setBackgroundResource(R.drawable.bg_icon_circle_amber)

                    // Declined and answered calls use the video icon for VIDEO and the phone icon
                    // for any other call type. Missed calls always use the missed-call icon,
                    // whatever their call type.
                    binding.ivIcon.setImageResource(
                        if (item.callType == CallType.VIDEO)
                            R.drawable.ic_video
                        else
                            R.drawable.ic_phone
                    )

                    binding.ivIcon.setColorFilter(
                        binding.root.context.getColor(R.color.status_declined)
                    )

                    binding.tvStatus.text = "Declined"

                    binding.tvStatus.setTextColor(
                        binding.root.context.getColor(R.color.status_declined)
                    )

                    binding.tvDuration.visibility = View.GONE
                }

                else -> {

                    // This branch is reached by ANSWERED with a non-null duration, and by any
                    // status not matched above.
                    binding.ivIconBg.setBackgroundResource(R.drawable.bg_icon_circle_green)

                    binding.ivIcon.setImageResource(
                        if (item.callType == CallType.VIDEO)
                            R.drawable.ic_video
                        else
                            R.drawable.ic_phone
                    )

                    binding.ivIcon.setColorFilter(
                        binding.root.context.getColor(R.color.status_answered)
                    )

                    binding.tvStatus.text = "Answered"

                    binding.tvStatus.setTextColor(
                        binding.root.context.getColor(R.color.status_answered)
                    )

                    // The duration is inserted as its raw value after the label, with no
                    // formatting.
                    binding.tvDuration.text = "Duration: ${item.duration}"
                    binding.tvDuration.visibility = View.VISIBLE
                }
            }

            binding.root.setOnClickListener {

                val ctx = binding.root.context

                val intent = Intent(ctx, VisitorDetailA::class.java).apply {
                    putExtra(VisitorDetailA.EXTRA_CALL_ID, item.id)
                    // The extras carry the stored status, not the label shown on the row. An
                    // answered call with no duration is drawn as "Missed" but opens the detail
                    // screen with "answered".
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
