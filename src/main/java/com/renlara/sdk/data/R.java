package com.renlara.sdk.data;

public final class R {
	private R() {
		super();
	}
	
	public static final class dimen {
		private dimen() {
		}

		public final static int r7_dp_640 = 2131100373;

		public final static int r7_dp_639 = 2131100371;

		public final static int r7_dp_638 = 2131100370;

		public final static int r7_dp_637 = 2131100369;

		public final static int r7_dp_636 = 2131100368;

		public final static int r7_dp_635 = 2131100367;

		public final static int r7_dp_634 = 2131100366;

		public final static int r7_dp_633 = 2131100365;

		public final static int r7_sp_39 = 2131100444;

		public final static int r7_sp_38 = 2131100443;

		public final static int r7_sp_37 = 2131100442;

		public final static int r7_dp_632 = 2131100364;

		public final static int r7_dp_631 = 2131100363;

		public final static int r7_dp_630 = 2131100362;

		public final static int r7_sp_36 = 2131100441;

		public final static int r7_sp_35 = 2131100440;

		public final static int r7_sp_34 = 2131100439;

		public final static int r7_dp_629 = 2131100360;

		public final static int r7_dp_628 = 2131100359;

		public final static int r7_dp_627 = 2131100358;

		public final static int r7_dp_626 = 2131100357;

		public final static int r7_dp_625 = 2131100356;

		public final static int r7_dp_624 = 2131100355;

		public final static int r7_sp_33 = 2131100438;

		public final static int r7_sp_32 = 2131100437;

		public final static int r7_sp_31 = 2131100436;

		public final static int r7_dp_623 = 2131100354;

		public final static int r7_dp_622 = 2131100353;

		public final static int r7_dp_621 = 2131100352;

		public final static int r7_dp_620 = 2131100351;

		public final static int r7_dp_619 = 2131100349;

		public final static int r7_dp_618 = 2131100348;

		public final static int r7_sp_30 = 2131100435;

		public final static int r7_sp_29 = 2131100433;

		public final static int r7_sp_28 = 2131100432;

		public final static int r7_dp_617 = 2131100347;

		public final static int r7_dp_616 = 2131100346;

		public final static int r7_dp_615 = 2131100345;

		public final static int r7_dp_614 = 2131100344;

		public final static int r7_dp_613 = 2131100343;

		public final static int r7_dp_612 = 2131100342;

		public final static int r7_sp_27 = 2131100431;

		public final static int r7_sp_26 = 2131100430;

		public final static int r7_sp_25 = 2131100429;

		public final static int r7_dp_611 = 2131100341;

		public final static int r7_dp_610 = 2131100340;

		public final static int r7_dp_609 = 2131100338;

		public final static int r7_dp_608 = 2131100337;

		public final static int r7_dp_607 = 2131100336;

		public final static int r7_dp_606 = 2131100335;

		public final static int r7_sp_24 = 2131100428;

		public final static int r7_sp_23 = 2131100427;

		public final static int r7_sp_22 = 2131100426;

		public final static int r7_dp_605 = 2131100334;

		public final static int r7_dp_604 = 2131100333;

		public final static int r7_dp_603 = 2131100332;

		public final static int r7_dp_602 = 2131100331;

		public final static int r7_dp_601 = 2131100330;

		public final static int r7_dp_600 = 2131100329;

		public final static int r7_sp_21 = 2131100425;

		public final static int r7_sp_20 = 2131100424;

		public final static int r7_sp_19 = 2131100422;

		public final static int r7_dp_599 = 2131100326;

		public final static int r7_dp_598 = 2131100325;

		public final static int r7_dp_597 = 2131100324;

		public final static int r7_dp_596 = 2131100323;

		public final static int r7_dp_595 = 2131100322;

		public final static int r7_dp_594 = 2131100321;

		public final static int r7_sp_18 = 2131100421;

		public final static int r7_sp_17 = 2131100420;

		public final static int r7_sp_16 = 2131100419;

		public final static int r7_dp_593 = 2131100320;

		public final static int r7_dp_592 = 2131100319;

		public final static int r7_dp_591 = 2131100318;

		public final static int r7_dp_590 = 2131100317;

		public final static int r7_dp_589 = 2131100315;

		public final static int r7_dp_588 = 2131100314;

		public final static int r7_sp_15 = 2131100418;

		public final static int r7_sp_14 = 2131100417;

		public final static int r7_sp_13 = 2131100416;

		public final static int r7_dp_587 = 2131100313;

		public final static int r7_dp_586 = 2131100312;

		public final static int r7_dp_585 = 2131100311;

		public final static int r7_dp_584 = 2131100310;

		public final static int r7_dp_583 = 2131100309;

		public final static int r7_dp_582 = 2131100308;

		public final static int r7_sp_12 = 2131100415;

		public final static int r7_sp_11 = 2131100414;

		public final static int r7_sp_10 = 2131100413;

		public final static int r7_dp_581 = 2131100307;

		public final static int r7_dp_580 = 2131100306;

		public final static int r7_dp_579 = 2131100304;

		public final static int r7_dp_578 = 2131100303;

		public final static int r7_dp_577 = 2131100302;

		public final static int r7_dp_576 = 2131100301;

		public final static int r7_sp_9 = 2131100450;

		public final static int r7_sp_8 = 2131100449;

		public final static int r7_sp_7 = 2131100448;

		public final static int r7_dp_575 = 2131100300;

		public final static int r7_dp_574 = 2131100299;

		public final static int r7_dp_573 = 2131100298;

		public final static int r7_dp_572 = 2131100297;

		public final static int r7_dp_571 = 2131100296;

		public final static int r7_dp_570 = 2131100295;

		public final static int r7_sp_6 = 2131100447;

		public final static int r7_sp_5 = 2131100446;

		public final static int r7_sp_4 = 2131100445;

		public final static int r7_dp_569 = 2131100293;

		public final static int r7_dp_568 = 2131100292;

		public final static int r7_dp_567 = 2131100291;

		public final static int r7_dp_566 = 2131100290;

		public final static int r7_dp_565 = 2131100289;

		public final static int r7_dp_564 = 2131100288;

		public final static int r7_sp_3 = 2131100434;

		public final static int r7_sp_2 = 2131100423;

		public final static int r7_sp_1 = 2131100412;

		public final static int r7_dp_563 = 2131100287;

		public final static int r7_dp_562 = 2131100286;

		public final static int r7_dp_561 = 2131100285;

		public final static int r7_dp_560 = 2131100284;

		public final static int r7_dp_559 = 2131100282;

		public final static int r7_dp_558 = 2131100281;

		public final static int r7_dp_557 = 2131100280;

		public final static int r7_dp_556 = 2131100279;

		public final static int r7_dp_555 = 2131100278;

		public final static int r7_dp_554 = 2131100277;

		public final static int r7_dp_553 = 2131100276;

		public final static int r7_dp_552 = 2131100275;

		public final static int r7_dp_551 = 2131100274;

		public final static int r7_dp_550 = 2131100273;

		public final static int r7_dp_549 = 2131100271;

		public final static int r7_dp_548 = 2131100270;

		public final static int r7_dp_547 = 2131100269;

		public final static int r7_dp_546 = 2131100268;

		public final static int r7_dp_545 = 2131100267;

		public final static int r7_dp_544 = 2131100266;

		public final static int r7_dp_543 = 2131100265;

		public final static int r7_dp_542 = 2131100264;

		public final static int r7_dp_541 = 2131100263;

		public final static int r7_dp_540 = 2131100262;

		public final static int r7_dp_539 = 2131100260;

		public final static int r7_dp_538 = 2131100259;

		public final static int r7_dp_537 = 2131100258;

		public final static int r7_dp_536 = 2131100257;

		public final static int r7_dp_535 = 2131100256;

		public final static int r7_dp_534 = 2131100255;

		public final static int r7_dp_533 = 2131100254;

		public final static int r7_dp_532 = 2131100253;

		public final static int r7_dp_531 = 2131100252;

		public final static int r7_dp_530 = 2131100251;

		public final static int r7_dp_529 = 2131100249;

		public final static int r7_dp_528 = 2131100248;

		public final static int r7_dp_527 = 2131100247;

		public final static int r7_dp_526 = 2131100246;

		public final static int r7_dp_525 = 2131100245;

		public final static int r7_dp_524 = 2131100244;

		public final static int r7_dp_523 = 2131100243;

		public final static int r7_dp_522 = 2131100242;

		public final static int r7_dp_521 = 2131100241;

		public final static int r7_dp_520 = 2131100240;

		public final static int r7_dp_519 = 2131100238;

		public final static int r7_dp_518 = 2131100237;

		public final static int r7_dp_517 = 2131100236;

		public final static int r7_dp_516 = 2131100235;

		public final static int r7_dp_515 = 2131100234;

		public final static int r7_dp_514 = 2131100233;

		public final static int r7_dp_513 = 2131100232;

		public final static int r7_dp_512 = 2131100231;

		public final static int r7_dp_511 = 2131100230;

		public final static int r7_dp_510 = 2131100229;

		public final static int r7_dp_509 = 2131100227;

		public final static int r7_dp_508 = 2131100226;

		public final static int r7_dp_507 = 2131100225;

		public final static int r7_dp_506 = 2131100224;

		public final static int r7_dp_505 = 2131100223;

		public final static int r7_dp_504 = 2131100222;

		public final static int r7_dp_503 = 2131100221;

		public final static int r7_dp_502 = 2131100220;

		public final static int r7_dp_501 = 2131100219;

		public final static int r7_dp_500 = 2131100218;

		public final static int r7_dp_499 = 2131100215;

		public final static int r7_dp_498 = 2131100214;

		public final static int r7_dp_497 = 2131100213;

		public final static int r7_dp_496 = 2131100212;

		public final static int r7_dp_495 = 2131100211;

		public final static int r7_dp_494 = 2131100210;

		public final static int r7_dp_493 = 2131100209;

		public final static int r7_dp_492 = 2131100208;

		public final static int r7_dp_491 = 2131100207;

		public final static int r7_dp_490 = 2131100206;

		public final static int r7_dp_489 = 2131100204;

		public final static int r7_dp_488 = 2131100203;

		public final static int r7_dp_487 = 2131100202;

		public final static int r7_dp_486 = 2131100201;

		public final static int r7_dp_485 = 2131100200;

		public final static int r7_dp_484 = 2131100199;

		public final static int r7_dp_483 = 2131100198;

		public final static int r7_dp_482 = 2131100197;

		public final static int r7_dp_481 = 2131100196;

		public final static int r7_dp_480 = 2131100195;

		public final static int r7_dp_479 = 2131100193;

		public final static int r7_dp_478 = 2131100192;

		public final static int r7_dp_477 = 2131100191;

		public final static int r7_dp_476 = 2131100190;

		public final static int r7_dp_475 = 2131100189;

		public final static int r7_dp_474 = 2131100188;

		public final static int r7_dp_473 = 2131100187;

		public final static int r7_dp_472 = 2131100186;

		public final static int r7_dp_471 = 2131100185;

		public final static int r7_dp_470 = 2131100184;

		public final static int r7_dp_469 = 2131100182;

		public final static int r7_dp_468 = 2131100181;

		public final static int r7_dp_467 = 2131100180;

		public final static int r7_dp_466 = 2131100179;

		public final static int r7_dp_465 = 2131100178;

		public final static int r7_dp_464 = 2131100177;

		public final static int r7_dp_463 = 2131100176;

		public final static int r7_dp_462 = 2131100175;

		public final static int r7_dp_461 = 2131100174;

		public final static int r7_dp_460 = 2131100173;

		public final static int r7_dp_459 = 2131100171;

		public final static int r7_dp_458 = 2131100170;

		public final static int r7_dp_457 = 2131100169;

		public final static int r7_dp_456 = 2131100168;

		public final static int r7_dp_455 = 2131100167;

		public final static int r7_dp_454 = 2131100166;

		public final static int r7_dp_453 = 2131100165;

		public final static int r7_dp_452 = 2131100164;

		public final static int r7_dp_451 = 2131100163;

		public final static int r7_dp_450 = 2131100162;

		public final static int r7_dp_449 = 2131100160;

		public final static int r7_dp_448 = 2131100159;

		public final static int r7_dp_447 = 2131100158;

		public final static int r7_dp_446 = 2131100157;

		public final static int r7_dp_445 = 2131100156;

		public final static int r7_dp_444 = 2131100155;

		public final static int r7_dp_443 = 2131100154;

		public final static int r7_dp_442 = 2131100153;

		public final static int r7_dp_441 = 2131100152;

		public final static int r7_dp_440 = 2131100151;

		public final static int r7_dp_439 = 2131100149;

		public final static int r7_dp_438 = 2131100148;

		public final static int r7_dp_437 = 2131100147;

		public final static int r7_dp_436 = 2131100146;

		public final static int r7_dp_435 = 2131100145;

		public final static int r7_dp_434 = 2131100144;

		public final static int r7_dp_433 = 2131100143;

		public final static int r7_dp_432 = 2131100142;

		public final static int r7_dp_431 = 2131100141;

		public final static int r7_dp_430 = 2131100140;

		public final static int r7_dp_429 = 2131100138;

		public final static int r7_dp_428 = 2131100137;

		public final static int r7_dp_427 = 2131100136;

		public final static int r7_dp_426 = 2131100135;

		public final static int r7_dp_425 = 2131100134;

		public final static int r7_dp_424 = 2131100133;

		public final static int r7_dp_423 = 2131100132;

		public final static int r7_dp_422 = 2131100131;

		public final static int r7_dp_421 = 2131100130;

		public final static int r7_dp_420 = 2131100129;

		public final static int r7_dp_419 = 2131100127;

		public final static int r7_dp_418 = 2131100126;

		public final static int r7_dp_417 = 2131100125;

		public final static int r7_dp_416 = 2131100124;

		public final static int r7_dp_415 = 2131100123;

		public final static int r7_dp_414 = 2131100122;

		public final static int r7_dp_413 = 2131100121;

		public final static int r7_dp_412 = 2131100120;

		public final static int r7_dp_411 = 2131100119;

		public final static int r7_dp_410 = 2131100118;

		public final static int r7_dp_409 = 2131100116;

		public final static int r7_dp_408 = 2131100115;

		public final static int r7_dp_407 = 2131100114;

		public final static int r7_dp_406 = 2131100113;

		public final static int r7_dp_405 = 2131100112;

		public final static int r7_dp_404 = 2131100111;

		public final static int r7_dp_403 = 2131100110;

		public final static int r7_dp_402 = 2131100109;

		public final static int r7_dp_401 = 2131100108;

		public final static int r7_dp_400 = 2131100107;

		public final static int r7_dp_399 = 2131100104;

		public final static int r7_dp_398 = 2131100103;

		public final static int r7_dp_397 = 2131100102;

		public final static int r7_dp_396 = 2131100101;

		public final static int r7_dp_395 = 2131100100;

		public final static int r7_dp_394 = 2131100099;

		public final static int r7_dp_393 = 2131100098;

		public final static int r7_dp_392 = 2131100097;

		public final static int r7_dp_391 = 2131100096;

		public final static int r7_dp_390 = 2131100095;

		public final static int r7_dp_389 = 2131100093;

		public final static int r7_dp_388 = 2131100092;

		public final static int r7_dp_387 = 2131100091;

		public final static int r7_dp_386 = 2131100090;

		public final static int r7_dp_385 = 2131100089;

		public final static int r7_dp_384 = 2131100088;

		public final static int r7_dp_383 = 2131100087;

		public final static int r7_dp_382 = 2131100086;

		public final static int r7_dp_381 = 2131100085;

		public final static int r7_dp_380 = 2131100084;

		public final static int r7_dp_379 = 2131100082;

		public final static int r7_dp_378 = 2131100081;

		public final static int r7_dp_377 = 2131100080;

		public final static int r7_dp_376 = 2131100079;

		public final static int r7_dp_375 = 2131100078;

		public final static int r7_dp_374 = 2131100077;

		public final static int r7_dp_373 = 2131100076;

		public final static int r7_dp_372 = 2131100075;

		public final static int r7_dp_371 = 2131100074;

		public final static int r7_dp_370 = 2131100073;

		public final static int r7_dp_369 = 2131100071;

		public final static int r7_dp_368 = 2131100070;

		public final static int r7_dp_367 = 2131100069;

		public final static int r7_dp_366 = 2131100068;

		public final static int r7_dp_365 = 2131100067;

		public final static int r7_dp_364 = 2131100066;

		public final static int r7_dp_363 = 2131100065;

		public final static int r7_dp_362 = 2131100064;

		public final static int r7_dp_361 = 2131100063;

		public final static int r7_dp_360 = 2131100062;

		public final static int r7_dp_359 = 2131100060;

		public final static int r7_dp_358 = 2131100059;

		public final static int r7_dp_357 = 2131100058;

		public final static int r7_dp_356 = 2131100057;

		public final static int r7_dp_355 = 2131100056;

		public final static int r7_dp_354 = 2131100055;

		public final static int r7_dp_353 = 2131100054;

		public final static int r7_dp_352 = 2131100053;

		public final static int r7_dp_351 = 2131100052;

		public final static int r7_dp_350 = 2131100051;

		public final static int r7_dp_349 = 2131100049;

		public final static int r7_dp_348 = 2131100048;

		public final static int r7_dp_347 = 2131100047;

		public final static int r7_dp_346 = 2131100046;

		public final static int r7_dp_345 = 2131100045;

		public final static int r7_dp_344 = 2131100044;

		public final static int r7_dp_343 = 2131100043;

		public final static int r7_dp_342 = 2131100042;

		public final static int r7_dp_341 = 2131100041;

		public final static int r7_dp_340 = 2131100040;

		public final static int r7_dp_339 = 2131100038;

		public final static int r7_dp_338 = 2131100037;

		public final static int r7_dp_337 = 2131100036;

		public final static int r7_dp_336 = 2131100035;

		public final static int r7_dp_335 = 2131100034;

		public final static int r7_dp_334 = 2131100033;

		public final static int r7_dp_333 = 2131100032;

		public final static int r7_dp_332 = 2131100031;

		public final static int r7_dp_331 = 2131100030;

		public final static int r7_dp_330 = 2131100029;

		public final static int r7_dp_329 = 2131100027;

		public final static int r7_dp_328 = 2131100026;

		public final static int r7_dp_327 = 2131100025;

		public final static int r7_dp_326 = 2131100024;

		public final static int r7_dp_325 = 2131100023;

		public final static int r7_dp_324 = 2131100022;

		public final static int r7_dp_323 = 2131100021;

		public final static int r7_dp_322 = 2131100020;

		public final static int r7_dp_321 = 2131100019;

		public final static int r7_dp_320 = 2131100018;

		public final static int r7_dp_319 = 2131100016;

		public final static int r7_dp_318 = 2131100015;

		public final static int r7_dp_317 = 2131100014;

		public final static int r7_dp_316 = 2131100013;

		public final static int r7_dp_315 = 2131100012;

		public final static int r7_dp_314 = 2131100011;

		public final static int r7_dp_313 = 2131100010;

		public final static int r7_dp_312 = 2131100009;

		public final static int r7_dp_311 = 2131100008;

		public final static int r7_dp_310 = 2131100007;

		public final static int r7_dp_309 = 2131100005;

		public final static int r7_dp_308 = 2131100004;

		public final static int r7_dp_307 = 2131100003;

		public final static int r7_dp_306 = 2131100002;

		public final static int r7_dp_305 = 2131100001;

		public final static int r7_dp_304 = 2131100000;

		public final static int r7_dp_303 = 2131099999;

		public final static int r7_dp_302 = 2131099998;

		public final static int r7_dp_301 = 2131099997;

		public final static int r7_dp_300 = 2131099996;

		public final static int r7_dp_299 = 2131099993;

		public final static int r7_dp_298 = 2131099992;

		public final static int r7_dp_297 = 2131099991;

		public final static int r7_dp_296 = 2131099990;

		public final static int r7_dp_295 = 2131099989;

		public final static int r7_dp_294 = 2131099988;

		public final static int r7_dp_293 = 2131099987;

		public final static int r7_dp_292 = 2131099986;

		public final static int r7_dp_291 = 2131099985;

		public final static int r7_dp_290 = 2131099984;

		public final static int r7_dp_289 = 2131099982;

		public final static int r7_dp_288 = 2131099981;

		public final static int r7_dp_287 = 2131099980;

		public final static int r7_dp_286 = 2131099979;

		public final static int r7_dp_285 = 2131099978;

		public final static int r7_dp_284 = 2131099977;

		public final static int r7_dp_283 = 2131099976;

		public final static int r7_dp_282 = 2131099975;

		public final static int r7_dp_281 = 2131099974;

		public final static int r7_dp_280 = 2131099973;

		public final static int r7_dp_279 = 2131099971;

		public final static int r7_dp_278 = 2131099970;

		public final static int r7_dp_277 = 2131099969;

		public final static int r7_dp_276 = 2131099968;

		public final static int r7_dp_275 = 2131099967;

		public final static int r7_dp_274 = 2131099966;

		public final static int r7_dp_273 = 2131099965;

		public final static int r7_dp_272 = 2131099964;

		public final static int r7_dp_271 = 2131099963;

		public final static int r7_dp_270 = 2131099962;

		public final static int r7_dp_269 = 2131099960;

		public final static int r7_dp_268 = 2131099959;

		public final static int r7_dp_267 = 2131099958;

		public final static int r7_dp_266 = 2131099957;

		public final static int r7_dp_265 = 2131099956;

		public final static int r7_dp_264 = 2131099955;

		public final static int r7_dp_263 = 2131099954;

		public final static int r7_dp_262 = 2131099953;

		public final static int r7_dp_261 = 2131099952;

		public final static int r7_dp_260 = 2131099951;

		public final static int r7_dp_259 = 2131099949;

		public final static int r7_dp_258 = 2131099948;

		public final static int r7_dp_257 = 2131099947;

		public final static int r7_dp_256 = 2131099946;

		public final static int r7_dp_255 = 2131099945;

		public final static int r7_dp_254 = 2131099944;

		public final static int r7_dp_253 = 2131099943;

		public final static int r7_dp_252 = 2131099942;

		public final static int r7_dp_251 = 2131099941;

		public final static int r7_dp_250 = 2131099940;

		public final static int r7_dp_249 = 2131099938;

		public final static int r7_dp_248 = 2131099937;

		public final static int r7_dp_247 = 2131099936;

		public final static int r7_dp_246 = 2131099935;

		public final static int r7_dp_245 = 2131099934;

		public final static int r7_dp_244 = 2131099933;

		public final static int r7_dp_243 = 2131099932;

		public final static int r7_dp_242 = 2131099931;

		public final static int r7_dp_241 = 2131099930;

		public final static int r7_dp_240 = 2131099929;

		public final static int r7_dp_239 = 2131099927;

		public final static int r7_dp_238 = 2131099926;

		public final static int r7_dp_237 = 2131099925;

		public final static int r7_dp_236 = 2131099924;

		public final static int r7_dp_235 = 2131099923;

		public final static int r7_dp_234 = 2131099922;

		public final static int r7_dp_233 = 2131099921;

		public final static int r7_dp_232 = 2131099920;

		public final static int r7_dp_231 = 2131099919;

		public final static int r7_dp_230 = 2131099918;

		public final static int r7_dp_229 = 2131099916;

		public final static int r7_dp_228 = 2131099915;

		public final static int r7_dp_227 = 2131099914;

		public final static int r7_dp_226 = 2131099913;

		public final static int r7_dp_225 = 2131099912;

		public final static int r7_dp_224 = 2131099911;

		public final static int r7_dp_223 = 2131099910;

		public final static int r7_dp_222 = 2131099909;

		public final static int r7_dp_221 = 2131099908;

		public final static int r7_dp_220 = 2131099907;

		public final static int r7_dp_219 = 2131099905;

		public final static int r7_dp_218 = 2131099904;

		public final static int r7_dp_217 = 2131099903;

		public final static int r7_dp_216 = 2131099902;

		public final static int r7_dp_215 = 2131099901;

		public final static int r7_dp_214 = 2131099900;

		public final static int r7_dp_213 = 2131099899;

		public final static int r7_dp_212 = 2131099898;

		public final static int r7_dp_211 = 2131099897;

		public final static int r7_dp_210 = 2131099896;

		public final static int r7_dp_209 = 2131099894;

		public final static int r7_dp_208 = 2131099893;

		public final static int r7_dp_207 = 2131099892;

		public final static int r7_dp_206 = 2131099891;

		public final static int r7_dp_205 = 2131099890;

		public final static int r7_dp_204 = 2131099889;

		public final static int r7_dp_203 = 2131099888;

		public final static int r7_dp_202 = 2131099887;

		public final static int r7_dp_201 = 2131099886;

		public final static int r7_dp_200 = 2131099885;

		public final static int r7_dp_199 = 2131099882;

		public final static int r7_dp_198 = 2131099881;

		public final static int r7_dp_197 = 2131099880;

		public final static int r7_dp_196 = 2131099879;

		public final static int r7_dp_195 = 2131099878;

		public final static int r7_dp_194 = 2131099877;

		public final static int r7_dp_193 = 2131099876;

		public final static int r7_dp_192 = 2131099875;

		public final static int r7_dp_191 = 2131099874;

		public final static int r7_dp_190 = 2131099873;

		public final static int r7_dp_189 = 2131099871;

		public final static int r7_dp_188 = 2131099870;

		public final static int r7_dp_187 = 2131099869;

		public final static int r7_dp_186 = 2131099868;

		public final static int r7_dp_185 = 2131099867;

		public final static int r7_dp_184 = 2131099866;

		public final static int r7_dp_183 = 2131099865;

		public final static int r7_dp_182 = 2131099864;

		public final static int r7_dp_181 = 2131099863;

		public final static int r7_dp_180 = 2131099862;

		public final static int r7_dp_179 = 2131099860;

		public final static int r7_dp_178 = 2131099859;

		public final static int r7_dp_177 = 2131099858;

		public final static int r7_dp_176 = 2131099857;

		public final static int r7_dp_175 = 2131099856;

		public final static int r7_dp_174 = 2131099855;

		public final static int r7_dp_173 = 2131099854;

		public final static int r7_dp_172 = 2131099853;

		public final static int r7_dp_171 = 2131099852;

		public final static int r7_dp_170 = 2131099851;

		public final static int r7_dp_169 = 2131099849;

		public final static int r7_dp_168 = 2131099848;

		public final static int r7_dp_167 = 2131099847;

		public final static int r7_dp_166 = 2131099846;

		public final static int r7_dp_165 = 2131099845;

		public final static int r7_dp_164 = 2131099844;

		public final static int r7_dp_163 = 2131099843;

		public final static int r7_dp_162 = 2131099842;

		public final static int r7_dp_161 = 2131099841;

		public final static int r7_dp_160 = 2131099840;

		public final static int r7_dp_159 = 2131099838;

		public final static int r7_dp_158 = 2131099837;

		public final static int r7_dp_157 = 2131099836;

		public final static int r7_dp_156 = 2131099835;

		public final static int r7_dp_155 = 2131099834;

		public final static int r7_dp_154 = 2131099833;

		public final static int r7_dp_153 = 2131099832;

		public final static int r7_dp_152 = 2131099831;

		public final static int r7_dp_151 = 2131099830;

		public final static int r7_dp_150 = 2131099829;

		public final static int r7_dp_149 = 2131099827;

		public final static int r7_dp_148 = 2131099826;

		public final static int r7_dp_147 = 2131099825;

		public final static int r7_dp_146 = 2131099824;

		public final static int r7_dp_145 = 2131099823;

		public final static int r7_dp_144 = 2131099822;

		public final static int r7_dp_143 = 2131099821;

		public final static int r7_dp_142 = 2131099820;

		public final static int r7_dp_141 = 2131099819;

		public final static int r7_dp_140 = 2131099818;

		public final static int r7_dp_139 = 2131099816;

		public final static int r7_dp_138 = 2131099815;

		public final static int r7_dp_137 = 2131099814;

		public final static int r7_dp_136 = 2131099813;

		public final static int r7_dp_135 = 2131099812;

		public final static int r7_dp_134 = 2131099811;

		public final static int r7_dp_133 = 2131099810;

		public final static int r7_dp_132 = 2131099809;

		public final static int r7_dp_131 = 2131099808;

		public final static int r7_dp_130 = 2131099807;

		public final static int r7_dp_129 = 2131099805;

		public final static int r7_dp_128 = 2131099804;

		public final static int r7_dp_127 = 2131099803;

		public final static int r7_dp_126 = 2131099802;

		public final static int r7_dp_125 = 2131099801;

		public final static int r7_dp_124 = 2131099800;

		public final static int r7_dp_123 = 2131099799;

		public final static int r7_dp_122 = 2131099798;

		public final static int r7_dp_121 = 2131099797;

		public final static int r7_dp_120 = 2131099796;

		public final static int r7_dp_119 = 2131099794;

		public final static int r7_dp_118 = 2131099793;

		public final static int r7_dp_117 = 2131099792;

		public final static int r7_dp_116 = 2131099791;

		public final static int r7_dp_115 = 2131099790;

		public final static int r7_dp_114 = 2131099789;

		public final static int r7_dp_113 = 2131099788;

		public final static int r7_dp_112 = 2131099787;

		public final static int r7_dp_111 = 2131099786;

		public final static int r7_dp_110 = 2131099785;

		public final static int r7_dp_109 = 2131099783;

		public final static int r7_dp_108 = 2131099782;

		public final static int r7_dp_107 = 2131099781;

		public final static int r7_dp_106 = 2131099780;

		public final static int r7_dp_105 = 2131099779;

		public final static int r7_dp_104 = 2131099778;

		public final static int r7_dp_103 = 2131099777;

		public final static int r7_dp_102 = 2131099776;

		public final static int r7_dp_101 = 2131099775;

		public final static int r7_dp_100 = 2131099774;

		public final static int r7_dp_99 = 2131100411;

		public final static int r7_dp_98 = 2131100410;

		public final static int r7_dp_97 = 2131100409;

		public final static int r7_dp_96 = 2131100408;

		public final static int r7_dp_95 = 2131100407;

		public final static int r7_dp_94 = 2131100406;

		public final static int r7_dp_93 = 2131100405;

		public final static int r7_dp_92 = 2131100404;

		public final static int r7_dp_91 = 2131100403;

		public final static int r7_dp_90 = 2131100402;

		public final static int r7_dp_89 = 2131100400;

		public final static int r7_dp_88 = 2131100399;

		public final static int r7_dp_87 = 2131100398;

		public final static int r7_dp_86 = 2131100397;

		public final static int r7_dp_85 = 2131100396;

		public final static int r7_dp_84 = 2131100395;

		public final static int r7_dp_83 = 2131100394;

		public final static int r7_dp_82 = 2131100393;

		public final static int r7_dp_81 = 2131100392;

		public final static int r7_dp_80 = 2131100391;

		public final static int r7_dp_79 = 2131100389;

		public final static int r7_dp_78 = 2131100388;

		public final static int r7_dp_77 = 2131100387;

		public final static int r7_dp_76 = 2131100386;

		public final static int r7_dp_75 = 2131100385;

		public final static int r7_dp_74 = 2131100384;

		public final static int r7_dp_73 = 2131100383;

		public final static int r7_dp_72 = 2131100382;

		public final static int r7_dp_71 = 2131100381;

		public final static int r7_dp_70 = 2131100380;

		public final static int r7_dp_69 = 2131100378;

		public final static int r7_dp_68 = 2131100377;

		public final static int r7_dp_67 = 2131100376;

		public final static int r7_dp_66 = 2131100375;

		public final static int r7_dp_65 = 2131100374;

		public final static int r7_dp_64 = 2131100372;

		public final static int r7_dp_63 = 2131100361;

		public final static int r7_dp_62 = 2131100350;

		public final static int r7_dp_61 = 2131100339;

		public final static int r7_dp_60 = 2131100328;

		public final static int r7_dp_59 = 2131100316;

		public final static int r7_dp_58 = 2131100305;

		public final static int r7_dp_57 = 2131100294;

		public final static int r7_dp_56 = 2131100283;

		public final static int r7_dp_55 = 2131100272;

		public final static int r7_dp_54 = 2131100261;

		public final static int r7_dp_53 = 2131100250;

		public final static int r7_dp_52 = 2131100239;

		public final static int r7_dp_51 = 2131100228;

		public final static int r7_dp_50 = 2131100217;

		public final static int r7_dp_49 = 2131100205;

		public final static int r7_dp_48 = 2131100194;

		public final static int r7_dp_47 = 2131100183;

		public final static int r7_dp_46 = 2131100172;

		public final static int r7_dp_45 = 2131100161;

		public final static int r7_dp_44 = 2131100150;

		public final static int r7_dp_43 = 2131100139;

		public final static int r7_dp_42 = 2131100128;

		public final static int r7_dp_41 = 2131100117;

		public final static int r7_dp_40 = 2131100106;

		public final static int r7_dp_39 = 2131100094;

		public final static int r7_dp_38 = 2131100083;

		public final static int r7_dp_37 = 2131100072;

		public final static int r7_dp_36 = 2131100061;

		public final static int r7_dp_35 = 2131100050;

		public final static int r7_dp_34 = 2131100039;

		public final static int r7_dp_33 = 2131100028;

		public final static int r7_dp_32 = 2131100017;

		public final static int r7_dp_31 = 2131100006;

		public final static int r7_dp_30 = 2131099995;

		public final static int r7_dp_29 = 2131099983;

		public final static int r7_dp_28 = 2131099972;

		public final static int r7_dp_27 = 2131099961;

		public final static int r7_dp_26 = 2131099950;

		public final static int r7_dp_25 = 2131099939;

		public final static int r7_dp_24 = 2131099928;

		public final static int r7_dp_23 = 2131099917;

		public final static int r7_dp_22 = 2131099906;

		public final static int r7_dp_21 = 2131099895;

		public final static int r7_dp_20 = 2131099884;

		public final static int r7_dp_19 = 2131099872;

		public final static int r7_dp_18 = 2131099861;

		public final static int r7_dp_17 = 2131099850;

		public final static int r7_dp_16 = 2131099839;

		public final static int r7_dp_15 = 2131099828;

		public final static int r7_dp_14 = 2131099817;

		public final static int r7_dp_13 = 2131099806;

		public final static int r7_dp_12 = 2131099795;

		public final static int r7_dp_11 = 2131099784;

		public final static int r7_dp_10 = 2131099773;

		public final static int r7_dp_9 = 2131100401;

		public final static int r7_dp_8 = 2131100390;

		public final static int r7_dp_7 = 2131100379;

		public final static int r7_dp_6 = 2131100327;

		public final static int r7_dp_5 = 2131100216;

		public final static int r7_dp_4 = 2131100105;

		public final static int r7_dp_3 = 2131099994;

		public final static int r7_dp_2 = 2131099883;

		public final static int r7_dp_1 = 2131099772;

	}
}
