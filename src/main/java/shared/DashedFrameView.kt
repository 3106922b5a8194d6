/*
 * Draws a white, dashed, square outline whose size and dash pattern are fixed by the canvas height
 * on the first draw. Every constructor builds the paint and a handler, and the handler redraws the
 * view when any message reaches it. The first onDraw saves the height and sets the dash effect
 * once; later draws reuse both values even if the view is resized.
 */
package shared

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.View
import common.Dimens

open class DashedFrameView : View {

    /**
     * Set after the first draw, so the dash pattern is built only once.
     */
    private var dashed : Boolean = false
    /**
     * Side length of the square on every draw, taken from the first canvas.
     */
    private var lastHeight : Int = 0

    var redrawHandler: Handler? = null
    var paint: Paint? = null

    constructor(context: Context?) : super(context) {
        initPaint()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initPaint()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initPaint()
    }

    private fun initPaint(){
        paint = Paint().also {  strokePaint ->
            strokePaint.style = Paint.Style.STROKE
            strokePaint.strokeWidth = Dimens.toPx(5F)
            strokePaint.color = Color.WHITE
            // On any message, resets the stroke to white and asks for a redraw.
            redrawHandler = object : Handler() {
                override fun handleMessage(msg: Message) {
                    if(paint != null){
                        paint!!.color = Color.WHITE
                    }
                    invalidate()
                }
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawColor(Color.TRANSPARENT)
        if(!dashed){
            lastHeight = canvas.height
            // Dash pattern is derived once from the height of the first drawn canvas.
            val quarter = lastHeight / 4
            val doubleQuarter = quarter shl 1
            // With a height of 100, quarter is 25, doubleQuarter is 50 and gap is 50, so the
            // dashes run 25 on and 50 off, then three pairs of 50 on and 50 off; a height of 10
            // gives 2, 4 and 6.
            val gap = (lastHeight - doubleQuarter).toFloat()
            paint!!.pathEffect = DashPathEffect(floatArrayOf(
                quarter.toFloat(), gap,
                doubleQuarter.toFloat(), gap,
                doubleQuarter.toFloat(), gap,
                doubleQuarter.toFloat(), gap
            ), 0f)
            dashed = true
        }
        // Draws a square whose side is this view's height from its first draw.
        canvas.drawRect(0F,0F,lastHeight.toFloat(),lastHeight.toFloat(),paint!!)
    }
}
