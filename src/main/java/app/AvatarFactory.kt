/*
 * Builds letter avatars and picks palette colors for questions and plain strings. The label is a
 * person's initials, or a Greek letter plus a digit when there is no participant. The background
 * comes from a fixed 50-color palette, indexed by a hash modulo its size. Every avatar goes
 * through the same TextAvatarDrawable builder chain, and only the themed variant sets its text
 * color from the current theme.
 */
package app

import android.graphics.Color
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.ui.livestream.model.Question

object AvatarFactory {

    private val greek: Array<String> = arrayOf("α","β","γ","δ","ε","ζ","η","θ","ι","κ","λ","μ","ν","ξ","ο","π","ρ","ς","σ","τ","υ","φ","χ","ψ","ω")

    private val colorHexes: Array<String> = arrayOf("#6F1E00","#705000","#886F65","#74564A","#3B2823","#B04021","#CC3E20","#80762C","#457A3B","#305C28","#36685D","#10828F","#C4281B","#C73461","#B22F5B","#7D1F4E","#B52C61","#9E50B6","#8232A4","#612794","#431E87","#9B2EF5","#A60064","#700041","#775BBC","#6041B1","#7355F6","#5823E1","#5E6CBB","#3466F6","#2F65B9","#1E499C","#1A2679","#001082","#001082","#00185A","#DA1F77","#965635","#6162A9","#7CA00D","#529AA3","#296FB4","#264C41","#596D79","#495A63","#757575","#616161","#212121","#E46C51","#D08015")

    @JvmStatic
    fun avatarFor(question: Question): TextAvatarDrawable {
        // A question with a participant shows that person's initials; otherwise the label comes
        // from the hash of the question id.
        val label = if (question.participant != null) {
            initials(name = question.participant!!)
        } else {
            greekFor(id = question.id.hashCode())
        }

        // Color is seeded by pid when present, so all questions sharing a pid get the same
        // background, independent of the label.
        val seed = question.pid ?: question.id
        val hash = seed.hashCode()

        // Example: a hash of 103 gives 103 % 50 = 3, the fourth palette entry.
        val color = Color.parseColor(colorHexes[Math.abs(hash) % colorHexes.size])

        return TextAvatarDrawable
            .builder()
            .beginConfig()
            .applyStyle()
            .endConfig()
            .build(label, color)
    }

    @JvmStatic
    fun avatarFor(
        value: String,
        color: Int
    ): TextAvatarDrawable {
        return TextAvatarDrawable
            .builder()
            .beginConfig()
            .applyStyle()
            .endConfig()
            .build(value, color)
    }

    fun themedAvatarFor(
        value: String
    ): TextAvatarDrawable {
        // The text color is the navigation bar title color. The background below is the theme's
        // navigation_bar background_color, with -1 passed to parseColor as its fallback argument.
        val shapeBuilder = TextAvatarDrawable
            .builder()
            .beginConfig()
            .textColor(ThemeHelper.getInstance().navigationBarTitleColor())
            .applyStyle()
            .endConfig()

        val theme = ThemeHelper.getInstance()

        val backgroundColor = theme.parseColor(
            theme.currentTheme().default.path("navigation_bar").path("background_color").asText(),
            -1
        )

        return shapeBuilder.build(value, backgroundColor)
    }

    @JvmStatic
    fun colorFor(id: Int): Int
    {
        // Uses the same modulo mapping as avatarFor, so passing the same hash reproduces that
        // avatar's color.
        return Color.parseColor(colorHexes[(Math.abs(id) % colorHexes.size)])
    }

    // Greek letter followed by a digit, both derived from the id
    @JvmStatic
    fun greekFor(id: Int): String {
        // Example: id 27 gives 27 % 25 = 2, the third letter γ, and 27 % 10 = 7, so the result is
        // "γ7".
        return greek[Math.abs(id) % greek.size] + (Math.abs(id) % 10)
    }

    @JvmStatic
    fun initials(name: String): String {
        // Examples: "ada mae lovelace" gives "AL", "plato" gives "P", and " bob" gives "B" because
        // the empty first part contributes nothing.
        val parts = name.split(" ")

        val initial = StringBuilder()
        initial.append(parts.firstOrNull()?.getOrNull(0) ?: "")
        if (parts.count() > 1) {
            initial.append(parts.lastOrNull()?.getOrNull(0) ?: "")
        }

        return initial.toString().uppercase()
    }
}
