/*
 * Holds the fields of an Android Person. PersonMapper builds a Person from them, converting the
 * icon only when one is present and marking the person as neither bot nor important.
 */
package o;

import android.app.Person;

import androidx.core.graphics.drawable.IconCompat;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class PersonData
{
    String uri;
    String key;
    CharSequence name;
    IconCompat icon;
    @JsonProperty("code")
    public String code = "";

    static class PersonMapper
    {
        static Person toPerson(final PersonData personData) {
            // A null icon is passed on as null; name, uri and key are passed as they are.
            return new Person.Builder().setName(personData.name).setIcon((personData.icon != null) ? personData.icon.toIcon() : null).setUri(personData.uri).setKey(personData.key).setBot(false).setImportant(false).build();
        }
    }
}
