/*
 * Decodes a score view from a response stream, such as the one ClientServices.getHighScoreView
 * returns, into summary fields and into parallel rank, name, score and metadata arrays indexed by
 * entry. init reads the description, the ranking summary and the entry count, then each entry in
 * order, growing the arrays through ensureCapacity, and closes the stream before returning.
 */
package unity;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Score view data transfer object.
 * 
 */
public class HighScoreView
{
   public String[] name;
   public String[] metaData;
   public int[] score;
   public int[] rank;
   //
   // Summary info
   //
   public int maxRanking;
   // ranking info
   public int usersRanking;
   public int usersRankedScore;
   public String desc;
   public int nScores;


   /**
    * Init the object from the input stream.
    * Automatically closes the stream when finished.
    * 
    * @param stream
    * @return the number of scores read, or -1 on failure
    */
   public int init(DataInputStream stream)
   {
      int result = -1;
      try
      {
         this.desc               = stream.readUTF();
         this.maxRanking         = stream.readInt();
         this.usersRanking       = stream.readInt();
         this.usersRankedScore   = stream.readInt();
         // The count becomes both nScores and the return value; a negative count skips the loop,
         // so a -1 from the server is returned unchanged.
         result                  = stream.readInt();
         // Set nScores
         this.nScores = result;
            
         for (int i = 0; i < this.nScores; i++)
         {
            ensureCapacity(i, result);
            this.rank[i]= stream.readInt();
            this.name[i]= stream.readUTF();
            this.score[i]=stream.readInt();
            // Clearing the slot first means a failed read leaves null here rather than metadata
            // from an earlier view.
            this.metaData[i]= null;
            this.metaData[i]=stream.readUTF();
         }
      }
      catch (IOException e)
      {
         try
         {
            result = -1;
            stream.close();
         }
         catch (IOException ioe2)
         {
         }
         
      }
      finally
      {
         try
         {
            stream.close();
         }
         catch (IOException ioe2)
         {
         }
      }
      
      return (result);
   }


   /**
    * Grows the score arrays so that they hold the given index.
    */
   private void ensureCapacity(int index, int limit)
   {
      final int length = (this.rank == null) ? 0 : this.rank.length;
      if (index < length)
         return;
      // Uses the same growth as ContentList: the length doubles, bounded by index+1 below and
      // limit above, so 3 scores give lengths 1, 2 and then 3.
      final int capacity = Math.min(Math.max(index + 1, length * 2), limit);
      this.rank      = (int[]) copy(this.rank, new int[capacity], length);
      this.name      = (String[]) copy(this.name, new String[capacity], length);
      this.score     = (int[]) copy(this.score, new int[capacity], length);
      this.metaData  = (String[]) copy(this.metaData, new String[capacity], length);
   }


   private static Object copy(Object from, Object to, int length)
   {
      if (from != null)
         System.arraycopy(from, 0, to, 0, length);
      return to;
   }

}
