package unity;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connection;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.InputConnection;
import javax.microedition.io.OutputConnection;
import javax.microedition.midlet.MIDlet;

/**
 * Provides core functionality to implement an agent application.
 */
public class CoreServices
{
   public static final int RELEASE                 = 90001;
   public static MIDlet midlet                     = null;
   protected static String langCode                = "";

   // Diagnostic
   public static long serverTime                   = 0;

   /**
    * Sent in every request header.
    */
   private static final int CHUNK_SIZE             = 0;

   /**
    * Initialises the services with the current midlet.
    *
    * @param midlet             The current midlet
    */
   public static void init(MIDlet midlet)
   {
      CoreServices.midlet = midlet;
      // Init language code
      langCode = midlet.getAppProperty("UNITYLANGUAGE");
      // A missing property becomes an empty string, because writeUTF in the header rejects null.
      if (langCode != null)
         langCode = langCode.trim();
     else
         langCode = "";
   }

   /**
    * Initialises the services with the current midlet and language code.
    *
    * @param midlet             The current midlet
    * @param langCode           The language code for your current game.
    */
   public static void init(MIDlet midlet, String langCode)
   {
      CoreServices.midlet  = midlet;
      // There is no null check here. A null langCode makes every request fail when the header is
      // written.
      CoreServices.langCode = langCode;
   }


   /**
    * Create a connection.
    */
   public static HttpConnection getConnection()
      throws IOException
   {
      // UNITYENTRYPOINT must hold an http URL. A missing property throws NullPointerException
      // rather than IOException, and callers catch it as Exception.
      return ((HttpConnection)Connector.open(midlet.getAppProperty("UNITYENTRYPOINT").trim()));     
   }


   public static DataOutputStream initClientRequest(HttpConnection c, int numRequests)
      throws IOException
   {
      String contentType = null;
      String USERID_PROPERTY = null;
      
      // The method must be set before the output stream is opened, while the connection is still
      // in setup state.
      c.setRequestMethod(HttpConnection.POST);
      contentType = midlet.getAppProperty("UNITYCONTENTTYPE");
      if (contentType == null)
         contentType ="*/*";
      else
      {
         contentType = contentType.trim();
         if ("NONE".equals(contentType))
            contentType = null;
      }

      // Set request properties
      if (contentType != null)
         c.setRequestProperty("content-type",contentType);
      c.setRequestProperty("accept", "*/*");

      DataOutputStream dout = new DataOutputStream(((OutputConnection)c).openOutputStream());

       // Write Client Header
      USERID_PROPERTY = (midlet.getAppProperty("UNITYUSERTAG") != null) ?
          midlet.getAppProperty("UNITYUSERTAG").trim() : "UNITYUSERID";
      // Header field order is fixed: release, user id, device id, game id, language, chunk size,
      // request count.
      dout.writeInt(RELEASE);
      // The user id comes from the property named by UNITYUSERTAG, defaulting to UNITYUSERID, and
      // that property must exist.
      dout.writeUTF(midlet.getAppProperty(USERID_PROPERTY).trim());
      // UNITYDEVICEID must be present and an integer, or the request fails before its command is
      // written.
      dout.writeInt(Integer.parseInt(midlet.getAppProperty("UNITYDEVICEID").trim()));
      dout.writeInt(getGameID());
      dout.writeUTF(langCode);
      dout.writeInt(CHUNK_SIZE);
      dout.writeInt(numRequests);

       // The request body is written by the caller

      return dout;
   }
   
   /**
    * Post a request to the server and return the input collector stream
    * @param c
    * @return the response stream, or null if the server did not answer with HTTP 200
    * @throws IOException
    */
   public static DataInputStream makeRequest(HttpConnection c)
      throws IOException
   {

      int result              = 0;
     DataInputStream din      = null;

      //
      // Actual network connection
      //
      try {result = c.getResponseCode();}catch (IOException ioe) {result = 0;}
      // Asking for the response code sends the request. A failure there is treated as code 0, so
      // null is returned instead of an exception.
      if (result == HttpConnection.HTTP_OK)
      {
         din          = ((InputConnection)c).openDataInputStream();
         try
         {
            // The response header is consumed here and only the server time is kept. This leaves
            // callers positioned at their own status int.
            serverTime   = din.readLong();
            // Skip the response header
            result      = din.readInt();
            din.readUTF();
            result      = din.readInt();
         }
         catch (IOException ioe)
         {
            closeStreams(din, null, null);
            throw ioe;
         }

         // Content
      }
      return din;
   }


   public static int getGameID()
   {
      // The result is -1 when UNITYGAMEID is missing or not an integer.
      int gameID = -1;
      try
      {
         String id = midlet.getAppProperty("UNITYGAMEID");
         if (id != null)
            gameID = Integer.parseInt(id.trim());
      }
      catch (Exception e)
      {
         gameID = -1;
      }
      return gameID;
   }

   /**
    * Close up all the created streams.
    */
   public static void closeStreams(DataInputStream din, DataOutputStream dout, HttpConnection c)
   {
      // Close up
      if (dout != null)
      {
         // Each close is independent, its failure is ignored, and null arguments are skipped.
         // Callers pass null for anything that must stay open.
         try
         {
            dout.close();
         }
         catch (IOException e2)
         {
         }
      }
      if (din != null)
      {
         try
         {
            din.close();
         }
         catch (IOException e2)
         {
         }
      }
      if (c != null)
      {
         try
         {
            ((Connection)c).close();
         }
         catch (IOException e2)
         {
         }
      }
   }

}
