package core.data;

import java.awt.Font;

// the values FontSettingsDialog shows and edits
public class FontSettings
{
  private String row1Text = "";
  private String row2Text = "";
  private String row3Text = "";
  private String row4Text = "";
  private String row5Text = "";
  private String row6Text = "";
  private String row9Text = "";
  private String row10Text = "";
  private double row11Value;
  private double row12Value;
  private double row13Value;
  private double row14Value;
  private double row15Value;
  private double row16Value;
  private double row17Value;
  private double row18Value;
  private Font row7Font = new Font(Font.DIALOG, Font.PLAIN, 12);
  private Font row8Font = new Font(Font.DIALOG, Font.PLAIN, 12);
  private boolean row19Checked;
  private boolean row20Checked;
  
  public String getRow1Text()
  {
    return this.row1Text;
  }
  
  public void setRow1Text(String paramValue)
  {
    this.row1Text = paramValue;
  }
  
  public String getRow2Text()
  {
    return this.row2Text;
  }
  
  public void setRow2Text(String paramValue)
  {
    this.row2Text = paramValue;
  }
  
  public String getRow3Text()
  {
    return this.row3Text;
  }
  
  public void setRow3Text(String paramValue)
  {
    this.row3Text = paramValue;
  }
  
  public String getRow4Text()
  {
    return this.row4Text;
  }
  
  public void setRow4Text(String paramValue)
  {
    this.row4Text = paramValue;
  }
  
  public String getRow5Text()
  {
    return this.row5Text;
  }
  
  public void setRow5Text(String paramValue)
  {
    this.row5Text = paramValue;
  }
  
  public String getRow6Text()
  {
    return this.row6Text;
  }
  
  public void setRow6Text(String paramValue)
  {
    this.row6Text = paramValue;
  }
  
  public String getRow9Text()
  {
    return this.row9Text;
  }
  
  public void setRow9Text(String paramValue)
  {
    this.row9Text = paramValue;
  }
  
  public String getRow10Text()
  {
    return this.row10Text;
  }
  
  public void setRow10Text(String paramValue)
  {
    this.row10Text = paramValue;
  }
  
  public double getRow11Value()
  {
    return this.row11Value;
  }
  
  public void setRow11Value(double paramValue)
  {
    this.row11Value = paramValue;
  }
  
  public double getRow12Value()
  {
    return this.row12Value;
  }
  
  public void setRow12Value(double paramValue)
  {
    this.row12Value = paramValue;
  }
  
  public double getRow13Value()
  {
    return this.row13Value;
  }
  
  public void setRow13Value(double paramValue)
  {
    this.row13Value = paramValue;
  }
  
  public double getRow14Value()
  {
    return this.row14Value;
  }
  
  public void setRow14Value(double paramValue)
  {
    this.row14Value = paramValue;
  }
  
  public double getRow15Value()
  {
    return this.row15Value;
  }
  
  public void setRow15Value(double paramValue)
  {
    this.row15Value = paramValue;
  }
  
  public double getRow16Value()
  {
    return this.row16Value;
  }
  
  public void setRow16Value(double paramValue)
  {
    this.row16Value = paramValue;
  }
  
  public double getRow17Value()
  {
    return this.row17Value;
  }
  
  public void setRow17Value(double paramValue)
  {
    this.row17Value = paramValue;
  }
  
  public double getRow18Value()
  {
    return this.row18Value;
  }
  
  public void setRow18Value(double paramValue)
  {
    this.row18Value = paramValue;
  }
  
  public Font getRow7Font()
  {
    return this.row7Font;
  }
  
  public void setRow7Font(Font paramValue)
  {
    this.row7Font = paramValue;
  }
  
  public Font getRow8Font()
  {
    return this.row8Font;
  }
  
  public void setRow8Font(Font paramValue)
  {
    this.row8Font = paramValue;
  }
  
  public boolean isRow19Checked()
  {
    return this.row19Checked;
  }
  
  public void setRow19Checked(boolean paramValue)
  {
    this.row19Checked = paramValue;
  }
  
  public boolean isRow20Checked()
  {
    return this.row20Checked;
  }
  
  public void setRow20Checked(boolean paramValue)
  {
    this.row20Checked = paramValue;
  }
}
