/*
 * Mutable pair of two strings, both null until set.
 */
package cn.egame.terminal.snsplatform.model;

public final class TextPair
{
  private String first;
  private String second;

  public final String getFirst()
  {
    return this.first;
  }

  public final void setFirst(String first) {
    this.first = first;
  }

  public final String getSecond() {
    return this.second;
  }

  public final void setSecond(String second) {
    this.second = second;
  }
}
