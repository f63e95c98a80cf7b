package com.bradaza.ucr;

public class m {
}
