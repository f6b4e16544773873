package com.ixtatec.game.spac;

public final class Jewels {
    /** The source image file "<code>/jewels.png</code>". */
    public static final String SOURCE_IMAGE_JEWELS_PNG = "/jewels.png";
    
    /** The source image file "<code>/jewelssmall.png</code>". */
    public static final String SOURCE_IMAGE_JEWELSSMALL_PNG = "/jewelssmall.png";
    
    /** The source image file "<code>/coin1.png</code>". */
    public static final String SOURCE_IMAGE_COIN1_PNG = "/coin1.png";
    
    /** The source image files. */
    public static final String SOURCE_IMAGES = "/jewels.png,/jewelssmall.png,/coin1.png";
    
    // Section indices:
    /** Index of the identifier <code>177</code>. */
    public static final int SECTION_177 = 0;
    /** Index of the identifier <code>178</code>. */
    public static final int SECTION_178 = 1;
    /** Index of the identifier <code>80</code>. */
    public static final int SECTION_80 = 2;
    /** Index of the identifier <code>340</code>. */
    public static final int SECTION_340 = 3;
    /** Index of the identifier <code>341</code>. */
    public static final int SECTION_341 = 4;
    /** Index of the identifier <code>342</code>. */
    public static final int SECTION_342 = 5;
    /** Index of the identifier <code>343</code>. */
    public static final int SECTION_343 = 6;
    /** Index of the identifier <code>344</code>. */
    public static final int SECTION_344 = 7;
    /** Index of the identifier <code>345</code>. */
    public static final int SECTION_345 = 8;
    /** Index of the identifier <code>346</code>. */
    public static final int SECTION_346 = 9;
    /** Index of the identifier <code>347</code>. */
    public static final int SECTION_347 = 10;
    /** Index of the identifier <code>348</code>. */
    public static final int SECTION_348 = 11;
    /** Index of the identifier <code>349</code>. */
    public static final int SECTION_349 = 12;
    /** Index of the identifier <code>350</code>. */
    public static final int SECTION_350 = 13;
    /** Index of the identifier <code>351</code>. */
    public static final int SECTION_351 = 14;
    /** Index of the identifier <code>352</code>. */
    public static final int SECTION_352 = 15;
    /** Index of the identifier <code>353</code>. */
    public static final int SECTION_353 = 16;
    /** Index of the identifier <code>354</code>. */
    public static final int SECTION_354 = 17;
    /** Index of the identifier <code>355</code>. */
    public static final int SECTION_355 = 18;
    /** Index of the identifier <code>356</code>. */
    public static final int SECTION_356 = 19;
    /** Index of the identifier <code>357</code>. */
    public static final int SECTION_357 = 20;
    /** Index of the identifier <code>358</code>. */
    public static final int SECTION_358 = 21;
    /** Index of the identifier <code>359</code>. */
    public static final int SECTION_359 = 22;
    /** Index of the identifier <code>360</code>. */
    public static final int SECTION_360 = 23;
    /** Index of the identifier <code>361</code>. */
    public static final int SECTION_361 = 24;
    /** Index of the identifier <code>362</code>. */
    public static final int SECTION_362 = 25;
    /** Index of the identifier <code>363</code>. */
    public static final int SECTION_363 = 26;
    /** Index of the identifier <code>364</code>. */
    public static final int SECTION_364 = 27;
    /** Index of the identifier <code>365</code>. */
    public static final int SECTION_365 = 28;
    /** Index of the identifier <code>366</code>. */
    public static final int SECTION_366 = 29;
    /** Index of the identifier <code>367</code>. */
    public static final int SECTION_367 = 30;
    /** Index of the identifier <code>368</code>. */
    public static final int SECTION_368 = 31;
    /** Index of the identifier <code>369</code>. */
    public static final int SECTION_369 = 32;
    /** Index of the identifier <code>370</code>. */
    public static final int SECTION_370 = 33;
    /** Index of the identifier <code>371</code>. */
    public static final int SECTION_371 = 34;
    /** Index of the identifier <code>372</code>. */
    public static final int SECTION_372 = 35;
    /** Index of the identifier <code>373</code>. */
    public static final int SECTION_373 = 36;
    /** Index of the identifier <code>374</code>. */
    public static final int SECTION_374 = 37;
    /** Index of the identifier <code>375</code>. */
    public static final int SECTION_375 = 38;
    /** Index of the identifier <code>376</code>. */
    public static final int SECTION_376 = 39;
    /** Index of the identifier <code>377</code>. */
    public static final int SECTION_377 = 40;
    /** Index of the identifier <code>378</code>. */
    public static final int SECTION_378 = 41;
    /** Index of the identifier <code>379</code>. */
    public static final int SECTION_379 = 42;
    /** Index of the identifier <code>380</code>. */
    public static final int SECTION_380 = 43;
    /** Index of the identifier <code>381</code>. */
    public static final int SECTION_381 = 44;
    /** Index of the identifier <code>382</code>. */
    public static final int SECTION_382 = 45;
    /** Index of the identifier <code>383</code>. */
    public static final int SECTION_383 = 46;
    /** Index of the identifier <code>384</code>. */
    public static final int SECTION_384 = 47;
    /** Index of the identifier <code>385</code>. */
    public static final int SECTION_385 = 48;
    /** Index of the identifier <code>386</code>. */
    public static final int SECTION_386 = 49;
    /** Index of the identifier <code>387</code>. */
    public static final int SECTION_387 = 50;
    /** Index of the identifier <code>388</code>. */
    public static final int SECTION_388 = 51;
    /** Index of the identifier <code>389</code>. */
    public static final int SECTION_389 = 52;
    /** Index of the identifier <code>391</code>. */
    public static final int SECTION_391 = 53;
    /** Index of the identifier <code>392</code>. */
    public static final int SECTION_392 = 54;
    /** Index of the identifier <code>393</code>. */
    public static final int SECTION_393 = 55;
    /** Index of the identifier <code>394</code>. */
    public static final int SECTION_394 = 56;
    /** Index of the identifier <code>395</code>. */
    public static final int SECTION_395 = 57;
    /** Index of the identifier <code>396</code>. */
    public static final int SECTION_396 = 58;
    /** Index of the identifier <code>397</code>. */
    public static final int SECTION_397 = 59;
    /** Index of the identifier <code>398</code>. */
    public static final int SECTION_398 = 60;
    /** Index of the identifier <code>399</code>. */
    public static final int SECTION_399 = 61;
    /** Index of the identifier <code>400</code>. */
    public static final int SECTION_400 = 62;
    /** Index of the identifier <code>401</code>. */
    public static final int SECTION_401 = 63;
    /** Index of the identifier <code>402</code>. */
    public static final int SECTION_402 = 64;
    /** Index of the identifier <code>403</code>. */
    public static final int SECTION_403 = 65;
    /** Index of the identifier <code>404</code>. */
    public static final int SECTION_404 = 66;
    /** Index of the identifier <code>405</code>. */
    public static final int SECTION_405 = 67;
    /** Index of the identifier <code>406</code>. */
    public static final int SECTION_406 = 68;
    /** Index of the identifier <code>407</code>. */
    public static final int SECTION_407 = 69;
    /** Index of the identifier <code>408</code>. */
    public static final int SECTION_408 = 70;
    /** Index of the identifier <code>409</code>. */
    public static final int SECTION_409 = 71;
    /** Index of the identifier <code>410</code>. */
    public static final int SECTION_410 = 72;
    /** Index of the identifier <code>411</code>. */
    public static final int SECTION_411 = 73;
    /** Index of the identifier <code>412</code>. */
    public static final int SECTION_412 = 74;
    /** Index of the identifier <code>413</code>. */
    public static final int SECTION_413 = 75;
    /** Index of the identifier <code>414</code>. */
    public static final int SECTION_414 = 76;
    /** Index of the identifier <code>415</code>. */
    public static final int SECTION_415 = 77;
    /** Index of the identifier <code>416</code>. */
    public static final int SECTION_416 = 78;
    /** Index of the identifier <code>417</code>. */
    public static final int SECTION_417 = 79;
    /** Index of the identifier <code>418</code>. */
    public static final int SECTION_418 = 80;
    /** Index of the identifier <code>419</code>. */
    public static final int SECTION_419 = 81;
    /** Index of the identifier <code>420</code>. */
    public static final int SECTION_420 = 82;
    /** Index of the identifier <code>715</code>. */
    public static final int SECTION_715 = 83;
    /** Index of the identifier <code>716</code>. */
    public static final int SECTION_716 = 84;
    /** Index of the identifier <code>717</code>. */
    public static final int SECTION_717 = 85;
    /** Index of the identifier <code>718</code>. */
    public static final int SECTION_718 = 86;
    /** Index of the identifier <code>719</code>. */
    public static final int SECTION_719 = 87;
    /** Index of the identifier <code>720</code>. */
    public static final int SECTION_720 = 88;
    /** Index of the identifier <code>721</code>. */
    public static final int SECTION_721 = 89;
    /** Index of the identifier <code>722</code>. */
    public static final int SECTION_722 = 90;
    /** Index of the identifier <code>723</code>. */
    public static final int SECTION_723 = 91;
    /** Index of the identifier <code>724</code>. */
    public static final int SECTION_724 = 92;
    /** Index of the identifier <code>725</code>. */
    public static final int SECTION_725 = 93;
    /** Index of the identifier <code>726</code>. */
    public static final int SECTION_726 = 94;
    /** Index of the identifier <code>727</code>. */
    public static final int SECTION_727 = 95;
    /** Index of the identifier <code>728</code>. */
    public static final int SECTION_728 = 96;
    /** Index of the identifier <code>729</code>. */
    public static final int SECTION_729 = 97;
    /** Index of the identifier <code>2234</code>. */
    public static final int SECTION_2234 = 98;
    /** Index of the identifier <code>2235</code>. */
    public static final int SECTION_2235 = 99;
    /** Index of the identifier <code>2236</code>. */
    public static final int SECTION_2236 = 100;
    /** Index of the identifier <code>2237</code>. */
    public static final int SECTION_2237 = 101;
    
    // Frame indices:
    /** Index of the identifier <code>RED</code>. */
    public static final int FRAME_RED = 0;
    /** Index of the identifier <code>GREEN</code>. */
    public static final int FRAME_GREEN = 1;
    /** Index of the identifier <code>WHITE</code>. */
    public static final int FRAME_WHITE = 2;
    /** Index of the identifier <code>PURPLE</code>. */
    public static final int FRAME_PURPLE = 3;
    /** Index of the identifier <code>BLUE</code>. */
    public static final int FRAME_BLUE = 4;
    /** Index of the identifier <code>COIN</code>. */
    public static final int FRAME_COIN = 5;
    /** Index of the identifier <code>RED_SELECT</code>. */
    public static final int FRAME_RED_SELECT = 6;
    /** Index of the identifier <code>GREEN_SELECT</code>. */
    public static final int FRAME_GREEN_SELECT = 7;
    /** Index of the identifier <code>WHITE_SELECT</code>. */
    public static final int FRAME_WHITE_SELECT = 8;
    /** Index of the identifier <code>PURPLE_SELECT</code>. */
    public static final int FRAME_PURPLE_SELECT = 9;
    /** Index of the identifier <code>BLUE_SELECT</code>. */
    public static final int FRAME_BLUE_SELECT = 10;
    /** Index of the identifier <code>COIN_SELECT</code>. */
    public static final int FRAME_COIN_SELECT = 11;
    /** Index of the identifier <code>RED_1</code>. */
    public static final int FRAME_RED_1 = 12;
    /** Index of the identifier <code>GREEN_1</code>. */
    public static final int FRAME_GREEN_1 = 13;
    /** Index of the identifier <code>WHITE_1</code>. */
    public static final int FRAME_WHITE_1 = 14;
    /** Index of the identifier <code>PURPLE_1</code>. */
    public static final int FRAME_PURPLE_1 = 15;
    /** Index of the identifier <code>BLUE_1</code>. */
    public static final int FRAME_BLUE_1 = 16;
    /** Index of the identifier <code>COIN_1</code>. */
    public static final int FRAME_COIN_1 = 17;
    /** Index of the identifier <code>RED_2</code>. */
    public static final int FRAME_RED_2 = 18;
    /** Index of the identifier <code>GREEN_2</code>. */
    public static final int FRAME_GREEN_2 = 19;
    /** Index of the identifier <code>WHITE_2</code>. */
    public static final int FRAME_WHITE_2 = 20;
    /** Index of the identifier <code>PURPLE_2</code>. */
    public static final int FRAME_PURPLE_2 = 21;
    /** Index of the identifier <code>BLUE_2</code>. */
    public static final int FRAME_BLUE_2 = 22;
    /** Index of the identifier <code>COIN_2</code>. */
    public static final int FRAME_COIN_2 = 23;
    /** Index of the identifier <code>RED_3</code>. */
    public static final int FRAME_RED_3 = 24;
    /** Index of the identifier <code>GREEN_3</code>. */
    public static final int FRAME_GREEN_3 = 25;
    /** Index of the identifier <code>WHITE_3</code>. */
    public static final int FRAME_WHITE_3 = 26;
    /** Index of the identifier <code>PURPLE_3</code>. */
    public static final int FRAME_PURPLE_3 = 27;
    /** Index of the identifier <code>BLUE_3</code>. */
    public static final int FRAME_BLUE_3 = 28;
    /** Index of the identifier <code>COIN_3</code>. */
    public static final int FRAME_COIN_3 = 29;
    /** Index of the identifier <code>RED1</code>. */
    public static final int FRAME_RED1 = 30;
    /** Index of the identifier <code>GREEN1</code>. */
    public static final int FRAME_GREEN1 = 31;
    /** Index of the identifier <code>WHITE1</code>. */
    public static final int FRAME_WHITE1 = 32;
    /** Index of the identifier <code>PURPLE1</code>. */
    public static final int FRAME_PURPLE1 = 33;
    /** Index of the identifier <code>BLUE1</code>. */
    public static final int FRAME_BLUE1 = 34;
    /** Index of the identifier <code>RED1_SELECT</code>. */
    public static final int FRAME_RED1_SELECT = 35;
    /** Index of the identifier <code>GREEN1_SELECT</code>. */
    public static final int FRAME_GREEN1_SELECT = 36;
    /** Index of the identifier <code>WHITE1_SELECT</code>. */
    public static final int FRAME_WHITE1_SELECT = 37;
    /** Index of the identifier <code>PURPLE1_SELECT</code>. */
    public static final int FRAME_PURPLE1_SELECT = 38;
    /** Index of the identifier <code>BLUE1_SELECT</code>. */
    public static final int FRAME_BLUE1_SELECT = 39;
    /** Index of the identifier <code>RED1_1</code>. */
    public static final int FRAME_RED1_1 = 40;
    /** Index of the identifier <code>GREEN1_1</code>. */
    public static final int FRAME_GREEN1_1 = 41;
    /** Index of the identifier <code>WHITE1_1</code>. */
    public static final int FRAME_WHITE1_1 = 42;
    /** Index of the identifier <code>PURPLE1_1</code>. */
    public static final int FRAME_PURPLE1_1 = 43;
    /** Index of the identifier <code>BLUE1_1</code>. */
    public static final int FRAME_BLUE1_1 = 44;
    /** Index of the identifier <code>RED1_2</code>. */
    public static final int FRAME_RED1_2 = 45;
    /** Index of the identifier <code>GREEN1_2</code>. */
    public static final int FRAME_GREEN1_2 = 46;
    /** Index of the identifier <code>WHITE1_2</code>. */
    public static final int FRAME_WHITE1_2 = 47;
    /** Index of the identifier <code>PURPLE1_2</code>. */
    public static final int FRAME_PURPLE1_2 = 48;
    /** Index of the identifier <code>BLUE1_2</code>. */
    public static final int FRAME_BLUE1_2 = 49;
    /** Index of the identifier <code>RED1_3</code>. */
    public static final int FRAME_RED1_3 = 50;
    /** Index of the identifier <code>GREEN1_3</code>. */
    public static final int FRAME_GREEN1_3 = 51;
    /** Index of the identifier <code>WHITE1_3</code>. */
    public static final int FRAME_WHITE1_3 = 52;
    /** Index of the identifier <code>PURPLE1_3</code>. */
    public static final int FRAME_PURPLE1_3 = 53;
    /** Index of the identifier <code>BLUE1_3</code>. */
    public static final int FRAME_BLUE1_3 = 54;
    /** Index of the identifier <code>RED2</code>. */
    public static final int FRAME_RED2 = 55;
    /** Index of the identifier <code>GREEN2</code>. */
    public static final int FRAME_GREEN2 = 56;
    /** Index of the identifier <code>WHITE2</code>. */
    public static final int FRAME_WHITE2 = 57;
    /** Index of the identifier <code>PURPLE2</code>. */
    public static final int FRAME_PURPLE2 = 58;
    /** Index of the identifier <code>BLUE2</code>. */
    public static final int FRAME_BLUE2 = 59;
    /** Index of the identifier <code>RED2_SELECT</code>. */
    public static final int FRAME_RED2_SELECT = 60;
    /** Index of the identifier <code>GREEN2_SELECT</code>. */
    public static final int FRAME_GREEN2_SELECT = 61;
    /** Index of the identifier <code>WHITE2_SELECT</code>. */
    public static final int FRAME_WHITE2_SELECT = 62;
    /** Index of the identifier <code>PURPLE2_SELECT</code>. */
    public static final int FRAME_PURPLE2_SELECT = 63;
    /** Index of the identifier <code>BLUE2_SELECT</code>. */
    public static final int FRAME_BLUE2_SELECT = 64;
    /** Index of the identifier <code>RED2_1</code>. */
    public static final int FRAME_RED2_1 = 65;
    /** Index of the identifier <code>GREEN2_1</code>. */
    public static final int FRAME_GREEN2_1 = 66;
    /** Index of the identifier <code>WHITE2_1</code>. */
    public static final int FRAME_WHITE2_1 = 67;
    /** Index of the identifier <code>PURPLE2_1</code>. */
    public static final int FRAME_PURPLE2_1 = 68;
    /** Index of the identifier <code>BLUE2_1</code>. */
    public static final int FRAME_BLUE2_1 = 69;
    /** Index of the identifier <code>RED2_2</code>. */
    public static final int FRAME_RED2_2 = 70;
    /** Index of the identifier <code>GREEN2_2</code>. */
    public static final int FRAME_GREEN2_2 = 71;
    /** Index of the identifier <code>WHITE2_2</code>. */
    public static final int FRAME_WHITE2_2 = 72;
    /** Index of the identifier <code>PURPLE2_2</code>. */
    public static final int FRAME_PURPLE2_2 = 73;
    /** Index of the identifier <code>BLUE2_2</code>. */
    public static final int FRAME_BLUE2_2 = 74;
    /** Index of the identifier <code>RED2_3</code>. */
    public static final int FRAME_RED2_3 = 75;
    /** Index of the identifier <code>GREEN2_3</code>. */
    public static final int FRAME_GREEN2_3 = 76;
    /** Index of the identifier <code>WHITE2_3</code>. */
    public static final int FRAME_WHITE2_3 = 77;
    /** Index of the identifier <code>PURPLE2_3</code>. */
    public static final int FRAME_PURPLE2_3 = 78;
    /** Index of the identifier <code>BLUE2_3</code>. */
    public static final int FRAME_BLUE2_3 = 79;
    /** Index of the identifier <code>FLASH_1</code>. */
    public static final int FRAME_FLASH_1 = 80;
    /** Index of the identifier <code>FLASH_2</code>. */
    public static final int FRAME_FLASH_2 = 81;
    /** Index of the identifier <code>FLASH_3</code>. */
    public static final int FRAME_FLASH_3 = 82;
    /** Index of the identifier <code>RED_S</code>. */
    public static final int FRAME_RED_S = 83;
    /** Index of the identifier <code>GREEN_S</code>. */
    public static final int FRAME_GREEN_S = 84;
    /** Index of the identifier <code>WHITE_S</code>. */
    public static final int FRAME_WHITE_S = 85;
    /** Index of the identifier <code>PURPLE_S</code>. */
    public static final int FRAME_PURPLE_S = 86;
    /** Index of the identifier <code>BLUE_S</code>. */
    public static final int FRAME_BLUE_S = 87;
    /** Index of the identifier <code>RED1_S</code>. */
    public static final int FRAME_RED1_S = 88;
    /** Index of the identifier <code>GREEN1_S</code>. */
    public static final int FRAME_GREEN1_S = 89;
    /** Index of the identifier <code>WHITE1_S</code>. */
    public static final int FRAME_WHITE1_S = 90;
    /** Index of the identifier <code>PURPLE1_S</code>. */
    public static final int FRAME_PURPLE1_S = 91;
    /** Index of the identifier <code>BLUE1_S</code>. */
    public static final int FRAME_BLUE1_S = 92;
    /** Index of the identifier <code>RED2_S</code>. */
    public static final int FRAME_RED2_S = 93;
    /** Index of the identifier <code>GREEN2_S</code>. */
    public static final int FRAME_GREEN2_S = 94;
    /** Index of the identifier <code>WHITE2_S</code>. */
    public static final int FRAME_WHITE2_S = 95;
    /** Index of the identifier <code>PURPLE2_S</code>. */
    public static final int FRAME_PURPLE2_S = 96;
    /** Index of the identifier <code>BLUE2_S</code>. */
    public static final int FRAME_BLUE2_S = 97;
    /** Index of the identifier <code>FLASH_4</code>. */
    public static final int FRAME_FLASH_4 = 98;
    /** Index of the identifier <code>FLASH_5</code>. */
    public static final int FRAME_FLASH_5 = 99;
    /** Index of the identifier <code>COIN1_1</code>. */
    public static final int FRAME_COIN1_1 = 100;
    /** Index of the identifier <code>COIN1_2</code>. */
    public static final int FRAME_COIN1_2 = 101;
    /** Index of the identifier <code>COIN1_3</code>. */
    public static final int FRAME_COIN1_3 = 102;
    /** Index of the identifier <code>COIN1_4</code>. */
    public static final int FRAME_COIN1_4 = 103;
    
    // Sequence indices:
    /** Index of the identifier <code>RED</code>. */
    public static final int ANIMATION_RED = 0;
    /** Index of the identifier <code>GREEN</code>. */
    public static final int ANIMATION_GREEN = 1;
    /** Index of the identifier <code>WHITE</code>. */
    public static final int ANIMATION_WHITE = 2;
    /** Index of the identifier <code>PURPLE</code>. */
    public static final int ANIMATION_PURPLE = 3;
    /** Index of the identifier <code>BLUE</code>. */
    public static final int ANIMATION_BLUE = 4;
    /** Index of the identifier <code>COIN</code>. */
    public static final int ANIMATION_COIN = 5;
    /** Index of the identifier <code>RED1</code>. */
    public static final int ANIMATION_RED1 = 6;
    /** Index of the identifier <code>GREEN1</code>. */
    public static final int ANIMATION_GREEN1 = 7;
    /** Index of the identifier <code>WHITE1</code>. */
    public static final int ANIMATION_WHITE1 = 8;
    /** Index of the identifier <code>PURPLE1</code>. */
    public static final int ANIMATION_PURPLE1 = 9;
    /** Index of the identifier <code>BLUE1</code>. */
    public static final int ANIMATION_BLUE1 = 10;
    /** Index of the identifier <code>RED2</code>. */
    public static final int ANIMATION_RED2 = 11;
    /** Index of the identifier <code>GREEN2</code>. */
    public static final int ANIMATION_GREEN2 = 12;
    /** Index of the identifier <code>WHITE2</code>. */
    public static final int ANIMATION_WHITE2 = 13;
    /** Index of the identifier <code>PURPLE2</code>. */
    public static final int ANIMATION_PURPLE2 = 14;
    /** Index of the identifier <code>BLUE2</code>. */
    public static final int ANIMATION_BLUE2 = 15;
    /** Index of the identifier <code>FLASH</code>. */
    public static final int ANIMATION_FLASH = 16;
    /** Index of the identifier <code>COIN1</code>. */
    public static final int ANIMATION_COIN1 = 17;
    
    /** Delay for sequence <code>RED</code>. */
    public static final int ANIMATION_RED_DURATION = 460;
    
    /** Delay for sequence <code>GREEN</code>. */
    public static final int ANIMATION_GREEN_DURATION = 460;
    
    /** Delay for sequence <code>WHITE</code>. */
    public static final int ANIMATION_WHITE_DURATION = 460;
    
    /** Delay for sequence <code>PURPLE</code>. */
    public static final int ANIMATION_PURPLE_DURATION = 460;
    
    /** Delay for sequence <code>BLUE</code>. */
    public static final int ANIMATION_BLUE_DURATION = 460;
    
    /** Delay for sequence <code>COIN</code>. */
    public static final int ANIMATION_COIN_DURATION = 460;
    
    /** Delay for sequence <code>RED1</code>. */
    public static final int ANIMATION_RED1_DURATION = 460;
    
    /** Delay for sequence <code>GREEN1</code>. */
    public static final int ANIMATION_GREEN1_DURATION = 460;
    
    /** Delay for sequence <code>WHITE1</code>. */
    public static final int ANIMATION_WHITE1_DURATION = 480;
    
    /** Delay for sequence <code>PURPLE1</code>. */
    public static final int ANIMATION_PURPLE1_DURATION = 460;
    
    /** Delay for sequence <code>BLUE1</code>. */
    public static final int ANIMATION_BLUE1_DURATION = 460;
    
    /** Delay for sequence <code>RED2</code>. */
    public static final int ANIMATION_RED2_DURATION = 460;
    
    /** Delay for sequence <code>GREEN2</code>. */
    public static final int ANIMATION_GREEN2_DURATION = 460;
    
    /** Delay for sequence <code>WHITE2</code>. */
    public static final int ANIMATION_WHITE2_DURATION = 460;
    
    /** Delay for sequence <code>PURPLE2</code>. */
    public static final int ANIMATION_PURPLE2_DURATION = 460;
    
    /** Delay for sequence <code>BLUE2</code>. */
    public static final int ANIMATION_BLUE2_DURATION = 460;
    
    /** Delay for sequence <code>FLASH</code>. */
    public static final int ANIMATION_FLASH_DURATION = 280;
    
    /** Delay for sequence <code>COIN1</code>. */
    public static final int ANIMATION_COIN1_DURATION = 270;
    
    /** Heap size used in project Spac */
    public static final int SPAC_HEAPSIZE = 2066;
    /** Number of sections used in project Spac */
    public static final int NUM_SECTIONS = 102;
    /** Number of frames used in project Spac */
    public static final int NUM_FRAMES = 104;
    /** Number of sequences used in project Spac */
    public static final int NUM_SEQUENCES = 18;
}
