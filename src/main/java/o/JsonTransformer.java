/*
 * Single-method contract that maps one JSONObject to another, so it can be given as a lambda.
 */
package o;

import org.json.JSONObject;

public interface JsonTransformer
{
    JSONObject transform(final JSONObject json);
}
