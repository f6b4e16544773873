/*
 * Fills a content record from a response stream, such as the one ClientServices.getContentItem
 * returns, reading a presence marker and then the fixed fields and property pairs in stream order.
 * The stream is handed back open, positioned just after dataSize, so the caller can keep reading
 * from it; if there is no item or a read fails, the stream is closed and null is returned instead.
 */
package unity;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

/**
 * Content data transfer object.
 * 
 */
public class ContentItem
{
   public String contentId;
   public String title;
   public String description;
   public int version;
   public long updatedOn;
   public int dataSize;
   public Hashtable properties = null;
   public int licenceCount;         
   public long licenceExpiry;               
     

   /**
    * Init the object from the input stream.
    * 
    * @param input
    * @return the stream, or null if no item was read
    */
   public DataInputStream init(DataInputStream input)
   {
      try
      {
         // A marker of -1 means the server sent no item; any other value is read past and not
         // stored.
         final int v = input.readInt();
         if (v != -1)
         {
              this.contentId     = input.readUTF();
              this.title         = input.readUTF();
              this.description   = input.readUTF();
              this.version       = input.readInt();
              this.updatedOn     = input.readLong();
              this.licenceCount  = input.readInt();
              this.licenceExpiry = input.readLong();
            final int psize      = input.readInt();
            // The table is reused across calls and cleared first, so keys from an earlier item do
            // not linger; a psize of zero leaves it empty.
            if (this.properties == null)
                this.properties = new Hashtable ();
            else
                this.properties.clear();
            for (int x = 0; x < psize; x++) {
               final String key   = input.readUTF();
               final String value = input.readUTF();
               this.properties.put(key, value);
            }
            this.dataSize = input.readInt();
         }
         else
         {
            input.close();
            input = null;
         }
      }
      catch (Exception e)
      {
         // suppress all throwables
         try
         {
            input.close();
         }
         catch (IOException ioe)
         {
         }
         input = null;
      }
      return (input);
   }


}
