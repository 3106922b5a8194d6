/*
 * Compiles a statement template's query on the database passed to apply, binds each of the
 * template's arguments to it by position, then passes the bound statement on to the next function
 * and returns that function's result.
 */
package o;

/** {@link ObjectFunction} that binds SQL element values template. */
public final class ElementValuesFunction implements ObjectFunction {

  public final StatementHelper.StatementTemplate template;
  public final ObjectFunction next;

  /** Initialize element values binding function. */
  public ElementValuesFunction(StatementHelper.StatementTemplate template, ObjectFunction next) {
    this.template = template;
    this.next = next;
  }

  @Override
  public Object apply(Object o) {
    StatementHelper.StatementTemplate template = this.template;
    ObjectFunction next = this.next;

    String table = template.query;
    // The argument must be a SqlDatabase, or this cast throws ClassCastException.
    SqlStatement binder = ((SqlDatabase) o).compileStatement(table);
    for (int i = 0; i < template.bindArgs.size(); i++) {
      int index = i + 1; // As index starts with 1
      Object value = template.bindArgs.get(i);
      // Null binds NULL, and Long, Double, String and byte[] get their matching typed bind; a
      // value of any other type, such as an Integer, matches no branch and nothing is bound at
      // that index.
      if (value == null) {
        binder.bindNull(index);
      } else if (value instanceof Long) {
        binder.bindLong(index, (long) value);
      } else if (value instanceof Double) {
        binder.bindDouble(index, (double) value);
      } else if (value instanceof String) {
        binder.bindString(index, (String) value);
      } else if (value instanceof byte[]) {
        binder.bindBlob(index, (byte[]) value);
      }
    }
    return next.apply(binder);
  }
}
