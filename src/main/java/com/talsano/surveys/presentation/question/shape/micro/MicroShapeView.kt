/*
 * A custom view that shows a rating question as a list of shape icons (hearts, stars or thumbs),
 * with edge labels. Call setColorScheme before bindPoint, because colorScheme is lateinit and
 * bindPoint passes it to the adapter. Each bindPoint call picks an orientation from the answer
 * count, builds a new adapter, and shows or hides the labels. Because each bind replaces the
 * adapter, setOnShapeItemClickListener must be called again after every bind.
 */
package com.talsano.surveys.presentation.question.shape.micro

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsano.surveys.R
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.rating.shape.SurveyPointShapeSettings
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import grid.ShapeGridLayout
import fenvoro.ImagePointAdapter
import fenvoro.LabelPointAdapter
import fenvoro.PointAnswerAdapter
import fenvoro.SpacingDecoration

class MicroShapeView @JvmOverloads constructor(
    context: Context, attrsSet: AttributeSet? = null, defStyleAttrs: Int = 0
) : FrameLayout(
    context, attrsSet, defStyleAttrs
) {

    private lateinit var colorScheme: MicroColorScheme
    /**
     * Null until the first bindPoint call, then replaced by each later call.
     */
    private var adapter: PointAnswerAdapter? = null

    private val rvImageShape: RecyclerView
    private val tvLeftPoint: TextView
    private val tvRightPoint: TextView

    init {
        // Since this view is passed as the root, the layout is attached as its child and the root
        // is returned, so the lookups below search this view.
        val view = View.inflate(context, R.layout.wh_talsano_image_shape_view, this)
        rvImageShape = view.findViewById(R.id.rvImageShape)
        tvLeftPoint = view.findViewById(R.id.tvLeftPoint)
        tvRightPoint = view.findViewById(R.id.tvRightPoint)
    }

    /**
     * A null or unknown shape gives a null drawable, and the adapters receive that null.
     */
    private fun createShapeDrawable(context: Context, shape: String?): Drawable?
    = when (shape) {
        "hearts" -> ContextCompat.getDrawable(context, R.drawable.wh_talsano_heart)
        "stars" -> ContextCompat.getDrawable(context, R.drawable.wh_talsano_star)
        "thumbs" -> ContextCompat.getDrawable(context, R.drawable.wh_talsano_thumb)
        else -> null
    }

    /**
     * Only the edge labels are recolored here; items that are already bound keep the scheme they
     * were given in bindPoint.
     */
    fun setColorScheme(colorScheme: MicroColorScheme) {
        this.colorScheme = colorScheme

        tvLeftPoint.setTextColor(colorScheme.answer)
        tvRightPoint.setTextColor(colorScheme.answer)
    }

    fun bindPoint(isLandscape: Boolean, surveyPoint: SurveyQuestionSurveyPoint?, screenWidth: Int, pagePadding: Int)
    {
        // A null point or null answers counts as 0, which leads to a horizontal row with an empty
        // list.
        val points = surveyPoint?.answers?.size ?: 0
        // For example, 7 answers in portrait give a vertical list, while 7 in landscape or exactly
        // 5 in portrait give a horizontal row.
        val orientation =  if (points > 5 && !isLandscape) { LinearLayoutManager.VERTICAL } else LinearLayoutManager.HORIZONTAL
        // reverseLayout is true only for vertical lists, so the first answer appears at the
        // bottom.
        rvImageShape.layoutManager = LinearLayoutManager(context, orientation, orientation == LinearLayoutManager.VERTICAL)
        // The safe cast gives null for any other settings type, which leaves both labels empty and
        // the drawable null.
        val settings = surveyPoint?.settings as? SurveyPointShapeSettings
        val imageDrawable: Drawable? = createShapeDrawable(context, settings?.shape)
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            // getDimension returns pixels as a float, and toInt drops the fraction.
            val imageSize = context.resources.getDimension(R.dimen.wh_talsano_single_shape_bar_height).toInt()
            val itemSpacing = context.resources.getDimension(R.dimen.wh_talsano_shape_item_spacing).toInt()
            val shapeGrid = ShapeGridLayout.calculateImageItemSize(
                screenWidth,
                pagePadding,
                imageSize,
                itemSpacing,
                points
            )

            adapter = ImagePointAdapter(surveyPoint?.answers ?: emptyList(), colorScheme, imageDrawable, shapeGrid.itemSize)
            rvImageShape.adapter = adapter
            // The loop counts down so that removing index i does not shift the indices still to be
            // checked. Removing old SpacingDecorations keeps repeated binds from stacking their
            // spacing.
            for (i in rvImageShape.itemDecorationCount - 1 downTo 0) {
                if (rvImageShape.getItemDecorationAt(i) is SpacingDecoration) {
                    rvImageShape.removeItemDecorationAt(i)
                }
            }
            // The spacing is built from the same grid result that sized the items.
            rvImageShape.addItemDecoration(SpacingDecoration(points, shapeGrid))
        } else {
            adapter = LabelPointAdapter(surveyPoint?.answers ?: emptyList(), colorScheme, imageDrawable, settings)
            rvImageShape.adapter = adapter
        }

        // takeIf and let give VISIBLE for a horizontal row and GONE for a vertical list.
        tvLeftPoint.visibility = orientation.takeIf { it == LinearLayoutManager.HORIZONTAL }
            ?.let { View.VISIBLE } ?: View.GONE
        // A missing text becomes an empty label.
        tvLeftPoint.text = settings?.leftText ?: ""
        tvRightPoint.visibility = orientation.takeIf { it == LinearLayoutManager.HORIZONTAL }
            ?.let { View.VISIBLE } ?: View.GONE
        tvRightPoint.text = settings?.rightText ?: ""
    }

    fun setOnShapeItemClickListener(listener: PointAnswerAdapter.OnAnswerClickListener?) {
        // This does nothing if called before bindPoint, and it reaches only the current adapter.
        adapter?.setListener(listener)
    }
}
