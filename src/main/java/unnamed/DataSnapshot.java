package unnamed;

import java.util.ArrayList;
import java.util.List;

// a copy of the run history, to put back with History.restore
public class DataSnapshot
{
  List<String[]> runs = new ArrayList<>();
  
  public void capture(History data)
  {
    this.runs = History.copy(data.runs);
  }
}
