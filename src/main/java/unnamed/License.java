package unnamed;

import java.io.Serializable;

// The program's licence. This program has no registration, so every copy is an
// unregistered trial: a trial, and holding no registered term, expired as a registration.
public class License
  implements Serializable
{
  public boolean isTrial()
  {
    return true;
  }
  
  public boolean isExpired()
  {
    return true;
  }
}
