/*
 * Built once per bound contact row; the constructor takes a fragment, a name and extra text but
 * stores none of them.
 */
package com.belvelor.pelnora;

final class SearchResult
{
  public SearchResult(ContactsFragment fragment, String name, String extra) {}
}
