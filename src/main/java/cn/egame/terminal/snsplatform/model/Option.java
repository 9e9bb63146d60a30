/*
 * Mutable name and value pair with a checked flag. Fields start null or false until set.
 */
package cn.egame.terminal.snsplatform.model;

public final class Option
{
  private String name;
  private String value;
  private boolean checked;

  public final String getName()
  {
    return this.name;
  }

  public final void setName(String name) {
    this.name = name;
  }

  public final void setChecked(boolean checked) {
    this.checked = checked;
  }

  public final String getValue() {
    return this.value;
  }

  public final void setValue(String value) {
    this.value = value;
  }

  public final boolean isChecked() {
    return this.checked;
  }
}
