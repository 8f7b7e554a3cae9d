package unnamed;

import java.awt.Font;
import java.awt.Label;

// the history's fields, as the column header of the main window's run list
class Columns
  extends Label
{
  static final int[] WIDTHS = { 12, 24, 8, 8 };
  
  Columns()
  {
    setFont(new Font(Font.MONOSPACED, Font.BOLD, 12));
    String[] names = new String[count()];
    for (int i = 0; i < names.length; i++) {
      names[i] = AppUtil.itemName(i);
    }
    setText(format(names));
  }
  
  int count()
  {
    return WIDTHS.length;
  }
  
  // one run's fields padded to the columns' widths
  String format(String[] fields)
  {
    StringBuilder line = new StringBuilder();
    for (int i = 0; i < count(); i++) {
      line.append(String.format("%-" + WIDTHS[i] + "s", fields[i]));
    }
    return line.toString();
  }
}
