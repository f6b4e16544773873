package unity;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.io.HttpConnection;

/**
 * Provides in game client services.
 */
public class ClientServices extends CoreServices
{


   /**
    * Log the player's score into the appropriate score view for this game.
    * @param score        The player's score
    * @param view         The name of the score view this score will be posted too.
    * @param metadata     The metadadata associated with this score log
    * @param message      If successful this buffer will hold the returned message from the server.
    *
    * @return -1 If score failed to be submitted, otherwise the result code returned by the server.
    */
   public static int logHighScore(int score, String view, String metadata, StringBuffer message)
   {
      HttpConnection c     = null;
      DataInputStream din  = null;
      DataOutputStream out = null;
      int result           = -1;

      try
      {         
         c = getConnection();
         out = initClientRequest(c, 1);
         out.writeUTF("addHighScore");
         out.writeInt(score);
         // writeUTF cannot take null, so a missing view is sent as an empty string. Metadata is
         // handled the same way.
         out.writeUTF((view == null) ? "":view);
         out.writeUTF((metadata == null) ? "":metadata);
         // makeRequest returns null on a non-200 response, so the readInt below throws and the
         // method returns -1.
         din = makeRequest(c);
         result = din.readInt();
         if (message != null)
         {
            // The reply text is read only when a buffer is supplied. Otherwise it is left unread
            // and discarded when the streams close.
            message.append(din.readUTF());
         }
      }
      catch (Exception e)
      {
         // Suppress throwable
      }
      finally
      {
         closeStreams(din, out, c);
      }
      return (result);
   }


   /**
    * Retrieve a Score View
    * @param offset The first record index (1 based)
    * @param end    The last record index (based on the master
    *               order of the records, not the returned
    *               ordering of records)
    *
    * @param view      The specific score view
    *
    * @return If score successfully retrieved then returns a DataInputStream (showing the current view)
    * If failed, null is returned
    */
   public static DataInputStream getHighScoreView(int offset, int end, String view)
   {
      // On success the returned stream is open and positioned just after the status int. The
      // caller owns it and must close it, as HighScoreView.init does.
      HttpConnection c       = null;
      DataInputStream result = null;
      DataOutputStream out   = null;
      try
      {
         c = getConnection();
         out = initClientRequest(c, 1);
         out.writeUTF("getHighScore");
         out.writeInt(offset);
         out.writeInt(end);
         out.writeUTF((view == null) ? "":view);
         result = makeRequest(c);
         // A negative status means no view, so the stream is closed here and only a success
         // returns a live stream.
         if (result.readInt() < 0)
         {
            result.close();
            result = null;
         }
      }
      catch (Exception e)
      {
         // Suppress throwable
         closeStreams(result, out, c);
         // Cleared so the finally block does not close them a second time.
         result = null;
         out    = null;
         c      = null;
      }
      finally
      {
         // result is not passed here, so it stays open. Under the Generic Connection Framework an
         // open stream holds the connection open until that stream is closed.
         closeStreams(null, out, c);
      }
      return (result);
   }


   /**
    * Returns the content list for pay to play content items for this app
    * @param start       The index of the first record found in the external live database
    * @param end         The index of the last record found in the external live database
    * @param category    The category filter string
    * @return null if failed. If successful a DataInputStream is returned
    *  from which the object ContentList can init().
    */
   public static DataInputStream getContentList(int start, int end, String category)
   {
      // Command 2 selects a list, so contentId is unused and sent empty.
      return (makeContentRequest(2, "", start, end, category));
   }


   /**
    * Returns the content item for pay to play content item for this app
    * @param contentId   The unique content id for this item
    * @return null if failed. If successful a DataInputStream is returned
    *  from which the object ContentItem can read the content data object.
    */
   public static DataInputStream getContentItem(String contentId)
   {
      // Command 1 selects a single item, so the range and category are unused and sent as 0 and
      // empty.
      return (makeContentRequest(1, contentId, 0, 0, ""));
   }

   /**
    * Requests the purchase of the described item.
    *
    * @param itemDescriptor The item to purchase
    * @param buffer         Receives the purchase conditions returned by the server
    * @return 0 if the request failed, otherwise the result code returned by the server
    */
   public static int purchaseItem(String itemDescriptor, StringBuffer buffer)
   {
      HttpConnection c       = null;
      DataInputStream din    = null;
      DataOutputStream out   = null;
      int result             = 0;

      try
      {
         c = getConnection();
         out = initClientRequest(c, 1);
         out.writeUTF("PurchaseItem");
         // itemDescriptor must not be null, since writeUTF would throw and 0 would be returned.
         out.writeUTF(itemDescriptor);                       
         din = makeRequest(c);
         result = din.readInt();
         // buffer must not be null. An exception here comes after the result code was read, and
         // the catch block resets it to 0.
         buffer.append(din.readUTF());
      }
      catch (Exception e)
      {
         result = 0;
      }
      finally
      {
         closeStreams(din, out, c);
      }
      return (result);
   }

   /**
    * Confirms a purchase with the server.
    *
    * @return 0 if purchase failed to be recorded
    */
   public static int confirmPurchase(int code, int purchaseId)
   {
      HttpConnection c       = null;
      DataInputStream din    = null;
      DataOutputStream out   = null;
      int result             = 0;

      try
      {
         c = getConnection();
         out = initClientRequest(c, 1);
         out.writeUTF("ConfirmPurchase");
         out.writeInt(code);
         out.writeInt(purchaseId);
         din = makeRequest(c);
         // Only the status int is read, and any failure leaves 0.
         result = din.readInt();

      }
      catch (Exception e)
      {
         // Suppress throwable
      }
      finally
      {
         closeStreams(din, out, c);
      }
      return (result);
   }


   /**
    * Returns the value for the specified name/key pair associated with
    * this user
    *
    * @param name of the property
    *
    * @return null if property not found otherwise string value of property
    * for this user
    */
   public static String lookupUserProperty(String name)
   {
      StringBuffer buffer  = new StringBuffer();
      String value         = null;
 
      // Only a code above 0 counts as found. A code of 0 or below gives null even if text was
      // returned.
      if (lookupUserProperty(name, buffer) > 0)
         value = buffer.toString();
             
      return value;
   }


   /**
    * Returns the value for the specified name/key pair associated with this user
    *
    * @param name of the property
    * @param value of the property associated with the key.
    *
    * @return 0 if not found. Otherwise is success
    */
   public static int lookupUserProperty(String name, StringBuffer value)
   {
      HttpConnection c         = null;
      DataInputStream din      = null;
      DataOutputStream out     = null;
      int result               = 0;
      
      try
      {
         c = getConnection();
         out = initClientRequest(c, 1);
         out.writeUTF("LookupUserProp");
         // A null name makes writeUTF throw, which yields 0.
         out.writeUTF(name);
         din = makeRequest(c);
            result  = din.readInt();
            if (value != null)
                value.append(din.readUTF());
      }
      catch (Exception e)
      {
         // Suppress throwable
      }
      finally 
      {
         closeStreams(din, out, c);
      }
      return result;
   }

    
   /**
    * Sets the key/value property for this user.
    *
    * @return 0 if operation failed
    */
   public static int setUserProperty(String key, String value)
   {
      HttpConnection c         = null;
      DataInputStream din      = null;
      DataOutputStream out     = null;
      int result               = 0;
      
      try
      {
         c = getConnection();
         out = initClientRequest(c, 1);
         out.writeUTF("SetUserProp");
         // key and value must both be non-null. Otherwise the request is never sent and 0 is
         // returned.
         out.writeUTF(key);
         out.writeUTF(value);
         din = makeRequest(c);
            result  = din.readInt();
         
      }
      catch (Exception e)
      {
         // Suppress throwable
      } 
      finally 
      {
         closeStreams(din, out, c);
      }
      return result;
   }

   /**
    * Rates the game.
    *
    * @param rating        The rating
    * @param description   The description associated with the rating.
    *
    * @return 0 If the request failed, otherwise the result code returned by the server.
    */
   public static int rateGame(int rating, String description)
   {
      HttpConnection c     = null;
      DataInputStream din  = null;
      DataOutputStream out = null;
      int result           = 0;

      try
      {
         c = getConnection();
         out = initClientRequest(c, 1);
         out.writeUTF("RATEGAME");
         out.writeInt(rating);
         // With no description the field is left out rather than sent empty, so the body is one
         // field shorter.
         if (description != null)
            out.writeUTF(description);
         din = makeRequest(c);
         result = din.readInt();

      }
      catch (Exception e)
      {
         // Suppress throwable
      }
      finally
      {
         closeStreams(din, out, c);
      }
      return (result);
   }

    /**
    * Registers This Player.
    *
    * @param name       Name of the player
    *
    * @return 0 If the request failed, otherwise the result code returned by the server
    */
   public static int registerUser(String name, String secondaryId, StringBuffer error)
   {
      HttpConnection c         = null;
      DataInputStream din      = null;
      DataOutputStream out     = null;
      int result               = 0;
      String message           = null;

      try
      {
         c = getConnection();
         out = initClientRequest(c, 1);
         out.writeUTF("REGISTERUSER");
         out.writeUTF(name);
         // secondaryId is optional and left out entirely when null.
         if (secondaryId != null)
            out.writeUTF(secondaryId);
         din = makeRequest(c);
         result   = din.readInt();
         message  = din.readUTF();
         // error must not be null. Unlike purchaseItem, a failure here keeps the result code
         // already read.
         error.append(message);
      }
      catch (Exception e)
      {
         // Suppress throwable
      }
      finally
      {
         closeStreams(din, out, c);
      }
      return result;
   }


   //****************************PRIVATE SECTION****************************


   /**
    * Make a request for a content list or content item.
    * @param command  1 for ContentItem; 2 for ContentList
    * @param contentId The content Id.
    * @param startIndex The starting index (1 based)
    * @param endIndex the ending index (based on the range of the number of items in the live server not on the client)
    * @param category The content filter category.
    * @return null if the request failed. Otherwise the input stream for collecting the request
    */
   private static DataInputStream makeContentRequest(int command, String contentId, int startIndex, int endIndex, String category)
   {
      // Stream ownership works as in getHighScoreView: on success the caller gets the open
      // response stream, positioned after the status int, and must close it.
      HttpConnection c       = null;
      DataInputStream result  = null;
      DataOutputStream out   = null;
      try
      {
         c = getConnection();
         out = initClientRequest(c, 1);
         out.writeUTF("ContentService");
         out.writeInt(command);
         // Every field is always written, so contentId and category must be non-null. The public
         // callers pass empty strings for the unused ones.
         out.writeUTF(contentId);
         out.writeInt(startIndex);
         out.writeInt(endIndex);
         out.writeUTF(category);

         result = makeRequest(c);
         if (result.readInt() < 0)
         {
            result.close();
            result = null;
         }
      }
      catch (Exception e)
      {
         // Suppress throwable - possible null pointer exception
         closeStreams(result, out, c);
         result = null;
         out    = null;
         c      = null;
      }
      finally
      {
         // Close the output stream and connection
         closeStreams(null, out, c);
      }
      return (result);
   }
   
}
