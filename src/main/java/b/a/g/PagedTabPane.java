package b.a.g;

import app.ui.tabs.TabPane;
import java.awt.Component;
import java.beans.PropertyVetoException;
import java.util.Vector;

// The tab panel with pages: the page of the selected tab is shown, the others hidden.
public class PagedTabPane extends TabPane
{
  private Vector pages = new Vector();

  // Sets the tab labels, adding tabs as needed.
  public void setTabLabels(String[] names) throws PropertyVetoException
  {
    // Existing tabs are relabelled and extra names add tabs; tabs beyond the names are kept.
    for (int i = 0; i < names.length; i++) {
      if (i < this.labels.size()) {
        setLabel(names[i], i);
      } else {
        addTab(names[i], true);
      }
    }
  }

  // Adds the page of the next tab.
  public Component add(Component page)
  {
    addImpl(page, null, -1);
    this.pages.addElement(page);
    // Pages pair with tabs in the order added; only the selected tab's page is shown.
    if (this.pages.size() - 1 == getSelectedIndex()) {
      showContent(page);
    } else {
      page.setVisible(false);
    }
    return page;
  }

  public void setSelectedIndex(int index) throws PropertyVetoException
  {
    super.setSelectedIndex(index);
    int selected = getSelectedIndex();
    // pages may still be null if this runs from the superclass constructor, before field
    // initialisers; an index with no page changes nothing.
    if (this.pages != null && selected >= 0 && selected < this.pages.size()) {
      showContent((Component)this.pages.elementAt(selected));
    }
  }

  // Shows the page of the given tab, unless the change is refused.
  public void showPage(int index)
  {
    try {
      // A refused change leaves the current page.
      setSelectedIndex(index);
    } catch (PropertyVetoException e) {}
  }
}
