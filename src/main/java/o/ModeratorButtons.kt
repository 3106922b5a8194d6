/*
 * Holds a list of moderator buttons as a component property with an id. withPropertyValue converts
 * a raw list value into AppScriptButton objects with the shared Jackson mapper and builds a new
 * instance that keeps the same id.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.models.AppScriptButton
import com.prirero.android.utils.ObjectMapperFactory
import java.util.UUID

data class ModeratorButtons private constructor(
    val buttons: List<ModeratorButton>,
    override val id:String
): ComponentProperty(id) {

    /**
     * Each instance built through this constructor gets a new random UUID as its id.
     */
    constructor(buttons: List<ModeratorButton>) : this(buttons, UUID.randomUUID().toString())

    override fun withPropertyValue(propertyValue: Any, propertyName: String): ComponentProperty {
        val mapper: ObjectMapper = ObjectMapperFactory.getMapper()

        // The list is converted whatever propertyName is; any non-list value falls through to the
        // superclass.
        if (propertyValue is List<*>) {
            val buttons: List<AppScriptButton> = mapper.convertValue(
                propertyValue,
                object : TypeReference<List<AppScriptButton>>() {}
            )
            return ModeratorButtons(buttons.map { ModeratorButton(it.label, it.iconUrl, it.isSelected, it.action) },id)
        }
        return super.withPropertyValue(propertyValue,propertyName)
    }
}
