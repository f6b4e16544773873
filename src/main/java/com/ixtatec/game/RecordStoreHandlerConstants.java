package com.ixtatec.game;

//See comments in RecordStoreHandlerInterface for more information.
public class RecordStoreHandlerConstants extends DefaultRecordStoreHandlerConstants {

}
