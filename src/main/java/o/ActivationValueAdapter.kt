/*
 * Adapts a list of activation values to a spinner. Each row uses a standard platform item layout
 * whose text is the translated value text, and each row id is its position.
 */
package o

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.prirero.android.models.ActivationInfo

/**
 * Backs a spinner. The closed view and the dropdown rows both show each value's text through
 * the app's translations.
 */
class ActivationValueAdapter(private val activity: Activity, val values: List<ActivationInfo.Value>) : BaseAdapter() {

    override fun getCount(): Int = values.size

    /**
     * Uses the platform dropdown item layout and fills its text1 view with the translation of the
     * value at this position.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
            activity.layoutInflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false).apply {
                (findViewById<View>(android.R.id.text1) as TextView).text = ServiceLocator.translations().translate(values[position].text)
            }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
            activity.layoutInflater.inflate(android.R.layout.simple_spinner_item, parent, false).apply {
                (findViewById<View>(android.R.id.text1) as TextView).text = ServiceLocator.translations().translate(values[position].text)
            }

    override fun getItem(position: Int) = values[position]
    /**
     * Ids are the positions themselves, so an id stays tied to a value only while the list order
     * stays the same.
     */
    override fun getItemId(position: Int) = position.toLong()
}
