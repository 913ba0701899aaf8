package html

import android.graphics.drawable.Drawable
import android.graphics.drawable.LevelListDrawable
import android.text.Html
import android.widget.TextView
import coil.imageLoader
import coil.request.ImageRequest

/**
 * Gives each <img> an empty placeholder at once and loads the image with coil; when it arrives,
 * the placeholder takes it and the text is set again so that it shows.
 */
class HtmlImageGetter(private val textView: TextView) : Html.ImageGetter {
    override fun getDrawable(source: String?): Drawable {
        val holder = LevelListDrawable()
        val context = textView.context
        val request = ImageRequest.Builder(context)
            .data(source)
            .target { drawable ->
                holder.addLevel(1, 1, drawable)
                holder.setLevel(1)
                holder.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                textView.text = textView.text
            }
            .build()
        context.imageLoader.enqueue(request)
        return holder
    }
}
