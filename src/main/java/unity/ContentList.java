/*
 * Decodes a page of content summaries from a response stream, such as the one
 * ClientServices.getContentList returns, into parallel arrays where index x of every array
 * describes the same item. init reads the total list size and the item count, then each item's
 * fields in stream order, growing the arrays through ensureCapacity before each write. The stream
 * is closed before init returns, so each stream can be decoded only once.
 */
package unity;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Content list data transfer object.
 *
 */
public class ContentList
{
   public int count;
   public int masterListSize;
   //
   // summary info
   //
   public String[] title;
   public String[] contentId;
   public String[] description;
   public int[] version;
   public long[] updatedOn;
   public String[] cost;
   public int[] size;


   /**
    * Init the object from the input stream.
    * Automatically closes the stream when finished.
    *
    * @param input
    * @return the number of items read, or -1 on failure
    */
   public int init(DataInputStream input)
   {
      int result = -1;
      try
      {
         this.masterListSize = input.readInt();
         // A count of -1 means there is no list; count and the arrays then keep their earlier
         // values, and -1 is returned.
         result = input.readInt();
         if (result != -1)
         {
            this.count = result;
            for (int x = 0; x < result; x++)
            {
               ensureCapacity(x, result);
               this.contentId[x] = input.readUTF();
               this.title[x] = input.readUTF();
               this.description[x] = input.readUTF();
               this.version[x] = input.readInt();
               this.updatedOn[x] = input.readLong();
               this.cost[x] = input.readUTF();
               this.size[x] = input.readInt();
            }
         }
      }
      catch (IOException e)
      {
         try
         {
            result = -1;
            input.close();
         }
         catch (IOException ioe2)
         {
         }

      }
      finally
      {
         try
         {
            input.close();
         }
         catch (IOException ioe2)
         {
         }
      }

      return (result);
   }


   /**
    * Grows the summary arrays so that they hold the given index.
    */
   private void ensureCapacity(int index, int limit)
   {
      final int length = (this.title == null) ? 0 : this.title.length;
      if (index < length)
         return;
      // Doubles the length but never goes below index+1 or above limit, so for limit 5 the arrays
      // grow from 0 to 1, 2, 4 and then 5. Arrays left longer by an earlier, larger list are not
      // shrunk, so only the first count entries are current.
      final int capacity = Math.min(Math.max(index + 1, length * 2), limit);
      this.title = (String[]) copy(this.title, new String[capacity], length);
      this.contentId = (String[]) copy(this.contentId, new String[capacity], length);
      this.description = (String[]) copy(this.description, new String[capacity], length);
      this.version = (int[]) copy(this.version, new int[capacity], length);
      this.updatedOn = (long[]) copy(this.updatedOn, new long[capacity], length);
      this.cost = (String[]) copy(this.cost, new String[capacity], length);
      this.size = (int[]) copy(this.size, new int[capacity], length);
   }


   private static Object copy(Object from, Object to, int length)
   {
      if (from != null)
         System.arraycopy(from, 0, to, 0, length);
      return to;
   }


}
