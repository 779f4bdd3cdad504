package me.braletia.vkmv.listing;

import android.database.Cursor;
import android.net.Uri;
import android.widget.FilterQueryProvider;

/**
 * Supplies search-history suggestions by matching the typed text anywhere in the stored query
 * column, with the most recent entries first.
 */
class SearchQueryProvider implements FilterQueryProvider {
  
  final MediaTabFragment owner;

  private final Uri uri;
  private final String[] columns;
  
  SearchQueryProvider(MediaTabFragment outer, Uri uri, String[] columns) {
    owner = outer;
    this.uri = uri;
    this.columns = columns;
  }

  @Override
  public Cursor runQuery(CharSequence constraint) {
    // Wraps the text in % wildcards for a substring LIKE. For example, "abc" becomes "%abc%". A
    // null constraint gives "%%", which matches every non-null query.
    StringBuilder where = new StringBuilder("%");
    where.append((constraint != null ?
        constraint.toString() : "")).append("%");
    // The pattern is passed as a bound selection argument rather than spliced into the SQL. Any %
    // or _ typed by the user still act as wildcards.
    return owner.activity.getContentResolver().query(
        uri,
        columns,
        "query LIKE ?",
        new String[] {where.toString()},
        "date desc");
  }

}
