package unnamed;

import java.awt.BorderLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;

// the main window's list of the task names in the history
class GroupView
  extends Panel
{
  List itemList = new List();
  
  GroupView()
  {
    setLayout(new BorderLayout(0, 0));
    add("North", new Label("Tasks"));
    add("Center", this.itemList);
  }
}
